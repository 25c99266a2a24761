/*
 * Background task that shuts down an executor. It stops new submissions, waits up to two units of
 * the given TimeUnit for running work, and calls shutdownNow if the wait times out or is
 * interrupted.
 */
package haas;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import com.google.firebase.crashlytics.internal.common.BackgroundPriorityRunnable;

public final class ExecutorCloser extends BackgroundPriorityRunnable
{
    public final ExecutorService executor;
    public final TimeUnit timeUnit;
    
    public ExecutorCloser(final String name, final ExecutorService executor, final TimeUnit timeUnit) {
        this.executor = executor;
        this.timeUnit = timeUnit;
    }
    
    @Override
    public final void onRun() {
        final ExecutorService executor = this.executor;
        try {
            Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);
            executor.shutdown();
            // Example: with TimeUnit.SECONDS the wait is two seconds; a false return means tasks
            // are still running, so they get interrupted.
            if (!executor.awaitTermination(2L, this.timeUnit)) {
                Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);
                executor.shutdownNow();
            }
        }
        catch (InterruptedException ex) {
            Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);
            // An interrupt while waiting skips the rest of the grace period and interrupts the
            // remaining tasks.
            executor.shutdownNow();
        }
    }
}
