/*
 * Reports an uncaught exception by submitting a time-stamped report task to the session's
 * dispatcher and waiting for it to finish, while holding the session's lock so concurrent crashes
 * report one at a time.
 */
package haas;

import android.util.Log;

import java.util.Objects;

public final class CrashReporter {
    public final Session session;

    public CrashReporter(Session session) {
        this.session = session;
    }

    public final void reportUncaughtException(SettingsProvider settingsProvider, Thread thread, Throwable th) {
        Session session = this.session;
        synchronized (session) {
            Objects.toString(th);
            thread.getName();
            Log.isLoggable("FirebaseCrashlytics", 3);
            long currentTimeMillis = System.currentTimeMillis();
            Subscription submit = session.dispatcher.submit(new ReportTask(session, currentTimeMillis, th, thread, settingsProvider));
            try {
                // Failures while waiting are swallowed rather than passed to the caller.
                TaskWaiter.await(submit);
            } catch (Exception unused) {
            }
        }
    }
}
