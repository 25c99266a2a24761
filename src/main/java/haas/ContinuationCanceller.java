/*
 * Acts as a one-argument callback that cancels a shared continuation with the throwable it
 * receives, then detaches the continuation from its holder and returns the unit result.
 */
package haas;

import kotlinx.coroutines.CancellableContinuation;

public final class ContinuationCanceller extends LambdaBase implements UnaryFunction {
    public final ContinuationHolder<Object> continuation;

    public ContinuationCanceller(ContinuationHolder<Object> continuationHolder) {
        super(1);
        this.continuation = continuationHolder;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable cause = (Throwable) obj;
        ContinuationHolder<Object> continuationHolder = this.continuation;
        CancellableContinuation cancellableContinuation = continuationHolder.cancellable;
        if (cancellableContinuation != null) {
            cancellableContinuation.cancel(cause);
        }
        // Clearing the holder means a second call finds null and cancels nothing.
        continuationHolder.cancellable = null;
        return UnitResult.INSTANCE;
    }
}
