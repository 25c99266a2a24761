/*
 * Supplies frame timing to coroutine code from the main thread's Android Choreographer. The static
 * block blocks on the main dispatcher's immediate variant to get Choreographer.getInstance() and
 * keeps that instance for every frame request. withFrameNanos suspends the caller and posts a
 * FrameCallbackImpl that carries the given function and the continuation. It also registers a
 * FrameCancelHandler built from the same callback object, so a cancelled wait has a reference to
 * what was posted. The CoroutineContext methods delegate to the Element defaults, so the single
 * INSTANCE can be placed in a coroutine context.
 */
package haas;

import android.view.Choreographer;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function2;

public final class ChoreographerFrameClock
implements FrameClock {
    public static final ChoreographerFrameClock INSTANCE = new ChoreographerFrameClock();
    /**
     * Assigned once when the class loads, and every withFrameNanos call posts to this same
     * instance.
     */
    public static final Choreographer choreographer;

    static {
        // Fetches the main thread's Choreographer by blocking on the main dispatcher.
        @DebugMetadata(c = "androidx.compose.runtime.DefaultChoreographerFrameClock$choreographer$1", f = "ActualAndroid.android.kt", l = {}, m = "invokeSuspend")
        final class ChoreographerInit extends SuspendLambdaBase implements Function2 {
            @Override
            public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
                return (Continuation<Unit>) (Continuation) new ChoreographerInit(2, continuation);
            }

            @Override
            public final Object invoke(Object object, Object object2) {
                return ((ChoreographerInit) (Object) create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object object) {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(object);
                return Choreographer.getInstance();
            }

            public ChoreographerInit(int arity, Continuation continuation) {
                super(arity, continuation);
            }
        }
        // Choreographer.getInstance() needs a thread with a Looper, so the lambda runs on the main
        // dispatcher. runBlocking holds the loading thread until the instance is returned. Using
        // the immediate dispatcher lets the lambda run in place when class loading already happens
        // on the main thread.
        choreographer = BuildersKt.runBlocking(Dispatchers.getMain().getImmediate(), new ChoreographerInit(2, null));
    }

    @Override
    public final Object withFrameNanos(UnaryFunction unaryFunction, ContinuationBase continuation) {
        // The caller's continuation is intercepted so that resuming it goes through the caller's
        // dispatcher; initCancellability is called before the callback is posted.
        CancellableContinuationImpl cancellableContinuationImpl = new CancellableContinuationImpl<>(ContinuationUtil.intercepted(continuation), 1);
        cancellableContinuationImpl.initCancellability();
        FrameCallbackImpl frameCallback = new FrameCallbackImpl(unaryFunction, cancellableContinuationImpl);
        choreographer.postFrameCallback(frameCallback);
        // The handler gets the same callback object that was posted, so a cancellation before the
        // frame can refer to that exact pending callback.
        cancellableContinuationImpl.invokeOnCancellation(new FrameCancelHandler(frameCallback));
        // This is COROUTINE_SUSPENDED while no frame has arrived yet, or the resumed value if the
        // callback has already completed the continuation; either one is returned unchanged.
        Object result = cancellableContinuationImpl.getResult();
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        return result;
    }

    @Override
    public final <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return CoroutineContext.Element.DefaultImpls.fold(this, initial, operation);
    }

    @Override
    public final <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.d(context, this);
    }
}
