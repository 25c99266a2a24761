/*
 * When run, wraps the command and the handle in a kind 1 CommandRunnable and submits it to the
 * wrapped executor, so the work happens on that executor.
 */
package haas;

public final class ExecutorRunnable
implements Runnable {
    public final ExecutorWrapper executor;
    public final Runnable command;
    public final CallbackHolder handle;

    public ExecutorRunnable(ExecutorWrapper executorWrapper, Runnable runnable, CallbackHolder callbackHolder) {
        this.executor = executorWrapper;
        this.command = runnable;
        this.handle = callbackHolder;
    }

    @Override
    public final void run() {
        this.executor.executor.execute(new CommandRunnable(1, this.command, this.handle));
    }
}
