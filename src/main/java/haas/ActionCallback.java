/*
 * Packs four unrelated one-argument callbacks into one class, with kind choosing the branch invoke
 * takes and owner and argument cast to whatever that branch needs. Kind 0 hands an update result
 * and an activity to ForceUpdateHandler, kind 1 drops a continuation from a registry, kind 2 feeds
 * a function's output to a receiver, and any other kind settles a font request. Every branch
 * returns Unit.
 */
package haas;


import kotlin.Unit;
import androidx.fragment.app.FragmentActivity;

import kotlinx.coroutines.CancellableContinuationImpl;

public final class ActionCallback extends LambdaBase implements UnaryFunction {
    public final int kind;
    public final Object owner;
    public final Object argument;

    /**
     * Always builds a kind-2 callback, so the function must also implement UnaryFunction for
     * invoke to cast it.
     */
    public ActionCallback(ValueReceiver owner, UnaryFunction function) {
        super(1);
        this.kind = 2;
        this.owner = owner;
        this.argument = (LambdaBase) function;
    }

    public ActionCallback(int i, Object obj, Object obj2) {
        super(1);
        this.kind = i;
        this.owner = obj;
        this.argument = obj2;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0:
                ResultWrapper resultWrapper = (ResultWrapper) o;
                FragmentActivity fragmentActivity = (FragmentActivity) argument;
                ((ForceUpdateHandler) owner).getClass();
                ForceUpdateHandler.handleUpdateInfo(fragmentActivity, resultWrapper);
                return Unit.INSTANCE;
            case 1:
                Throwable th = (Throwable) o;
                ContinuationRegistry registry = (ContinuationRegistry)owner;
                CancellableContinuationImpl cancellableContinuationImpl = (CancellableContinuationImpl) argument;
                // The throwable is not read; the continuation is removed under the registry's lock
                // so other holders of that lock never see the collection half-changed.
                synchronized (registry.lock) {
                    registry.continuations.remove(cancellableContinuationImpl);
                }
                return Unit.INSTANCE;
            case 2:
                Object invoke = ((UnaryFunction)((LambdaBase) argument)).invoke(o);
                ((ValueReceiver) owner).receive(invoke);
                return Unit.INSTANCE;
            default:
                FontResult fontResult = (FontResult) o;
                FontRequestTracker tracker = (FontRequestTracker)owner;
                RequestLock requestLock = (RequestLock) tracker.lock;
                FontRequest2 fontRequest2 = (FontRequest2) argument;
                synchronized (requestLock) {
                    // A successful result is delivered for the request, while a failed one only
                    // removes the request's callbacks, both under the tracker's lock.
                    if (fontResult.isSuccessful()) {
                        ((CallbackRegistry) tracker.callbacks).deliver(fontRequest2, fontResult);
                    } else {
                        ((CallbackRegistry) tracker.callbacks).remove(fontRequest2);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
