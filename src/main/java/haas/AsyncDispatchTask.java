/*
 * Callable that, when enabled, wraps its host and callback in a DispatchCallable and queues it on
 * the host's own executor inside a CallRunnable paired with a new Completer. call returns null at
 * once in both cases and never waits for the queued work to run.
 */
package haas;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class AsyncDispatchTask implements Callable {
    public final boolean enabled;
    public final DispatchCallback callback;
    public final ExecutorHost source;

    public AsyncDispatchTask(boolean enabled, ExecutorHost source, DispatchCallback callback) {
        this.enabled = enabled;
        this.source = source;
        this.callback = callback;
    }

    @Override
    public final Object call() {
        // When disabled, nothing is built or queued and the result is still null.
        if (this.enabled) {
            ExecutorHost source = this.source;
            DispatchCallback callback = this.callback;
            DispatchCallable action = new DispatchCallable(source, callback);
            ExecutorService flowExecutor = ExecutorHolder.executorService;
            Completer completer = new Completer<>();
            Executor executor = source.executor;
            executor.execute(new CallRunnable(action, executor, completer));
        }
        return null;
    }
}
