/*
 * Executor that passes each task to a wrapped ExecutorService inside a SafeRunnable. The wrapper
 * catches any Exception the task throws, so it does not reach the delegate's worker. Errors, which
 * are not Exceptions, still propagate.
 */
package haas;

import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class LoggingExecutor implements Executor {
    public final ExecutorService delegate;

    public static final class SafeRunnable implements Runnable {
        public final Runnable wrapped;

        public SafeRunnable(Runnable runnable) {
            this.wrapped = runnable;
        }

        @Override
        public final void run() {
            try {
                this.wrapped.run();
            } catch (Exception unused) {
                // Level 6 is Log.ERROR. The catch block only asks whether that level is enabled
                // for the tag; the exception itself is not rethrown or written anywhere.
                Log.isLoggable(LogTags.tag("Executor"), 6);
            }
        }
    }

    public LoggingExecutor(ExecutorService executorService) {
        this.delegate = executorService;
    }

    @Override
    public final void execute(Runnable runnable) {
        this.delegate.execute(new SafeRunnable(runnable));
    }
}
