/*
 * Waits on a WorkRunner's resultFuture and stores a non-null result in runner.result. A null
 * result, cancellation, interruption or execution failure stores nothing, and the finally block
 * calls runner.finish() on every path.
 */
package haas;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public final class FutureResultRunnable implements Runnable {
    public final WorkRunner worker;

    public FutureResultRunnable(WorkRunner worker, String str) {
        this.worker = worker;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WorkRunner runner = this.worker;
        try {
            // get blocks until the future completes, so this runnable must run on a thread where
            // blocking is acceptable.
            androidx.work.c.a result = runner.resultFuture.get();
            if (result == null) {
                Scheduler.get().getClass();
            } else {
                result.toString();
                Scheduler.get().getClass();
                // A null result leaves runner.result unchanged.
                runner.result = result;
            }
        } catch (CancellationException e) {
            Scheduler.get().getClass();
        } catch (InterruptedException | ExecutionException e) {
            Scheduler.get().getClass();
        } finally {
            runner.finish();
        }
    }
}
