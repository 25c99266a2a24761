/*
 * Runs a task supplier and attaches a callback adapter to the pending task it yields, on the given
 * executor, so the completer learns the outcome.
 */
package haas;

import java.util.concurrent.Executor;

public final class CallRunnable implements Runnable {
    public final TaskSupplier callable;
    public final Completer callback;
    public final Executor executor;

    public CallRunnable(TaskSupplier callable, Executor executor, Completer completer) {
        this.callable = callable;
        this.executor = executor;
        this.callback = completer;
    }

    @Override
    public final void run() {
        // Exceptions from call(), the cast or addListener go to fail instead of escaping run.
        // Errors are not caught.
        try {
            ((PendingTask) this.callable.call()).addListener(this.executor, new CallbackAdapter(this.callback, 6));
        } catch (Exception e) {
            this.callback.fail(e);
        }
    }
}
