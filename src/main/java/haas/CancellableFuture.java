/*
 * A future that, when cancelled with the interrupt flag set, also cancels its underlying task
 * before the usual cancellation.
 */
package haas;

import java.util.concurrent.CompletableFuture;

public final class CancellableFuture extends CompletableFuture<Object> {
    public final CancelableTask job;

    public CancellableFuture(CancelableTask task) {
        super();
        this.job = task;
    }

    @Override
    public final boolean cancel(boolean z) {
        if (z) {
            this.job.cancel();
        }
        return super.cancel(z);
    }
}
