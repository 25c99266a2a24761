/*
 * Completion handler that cancels the stored handle when the deferred has been cancelled. The
 * passed cause is not used, and completion by value or by another failure leaves the handle alone;
 * it always returns the unit instance.
 */
package haas;

import kotlinx.coroutines.CompletableDeferred;

public final class DeferredCancelHandler extends LambdaBase implements UnaryFunction
{
    public final CompletableDeferred deferred;
    public final CancelHandle handle;

    public DeferredCancelHandler(final CompletableDeferred deferred, final CancelHandle handle) {
        super(1);
        this.deferred = deferred;
        this.handle = handle;
    }

    @Override
    public final Object invoke(final Object o) {
        final Throwable cause = (Throwable)o;
        if (deferred.isCancelled()) {
            handle.cancel();
        }
        return UnitValue.INSTANCE;
    }
}
