/*
 * Adapts a registration callback to a suspended Kotlin coroutine by resuming the held continuation
 * once the callback fires. A completed registration resumes it with Unit, and a failed or skipped
 * one resumes it with a failure result, so the suspended caller receives an exception instead.
 */
package haas;

import kotlin.ResultKt;
import kotlin.Unit;

public final class AreaInfoCallback implements EventTextUtil.RegistrationCallback {
    /**
     * Resumed by exactly one of the three callbacks; resuming a Kotlin continuation a second time
     * throws, so the callback source must call only one of them, once.
     */
    public final kotlin.coroutines.Continuation<Object> continuation;

    public AreaInfoCallback(final kotlin.coroutines.Continuation<Object> continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onRegistered() {
        final Unit instance = Unit.INSTANCE;
        this.continuation.resumeWith(instance);
    }

    @Override
    public final void onFailed() {
        // createFailure wraps the exception in a Result failure, so the awaiting coroutine sees
        // this exception thrown at its suspension point.
        final Object failure = ResultKt.createFailure(new Exception("PushRegistered onError"));
        this.continuation.resumeWith(failure);
    }

    @Override
    public final void onSkipped() {
        // A skipped registration is reported as a failure too, with its own message, so the caller
        // cannot treat it as success.
        final Object failure = ResultKt.createFailure(new Exception("PushRegistered onNetworkError"));
        this.continuation.resumeWith(failure);
    }
}
