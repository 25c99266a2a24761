package haas;

import android.content.Context;
import android.util.Log;

/**
 * Error reports: the app's caught exceptions (static report) and the login SDK's error events,
 * tagged with the client id of the app that met them. Both are written to the log.
 */
public final class ErrorReporter {
    public static final String TAG = "ErrorReporter";

    public final Context context;
    public final String clientId;

    public ErrorReporter(Context context, String clientId) {
        this.context = context != null ? context.getApplicationContext() : null;
        this.clientId = clientId;
    }

    /**
     * Reports a caught exception.
     */
    public static void report(Throwable throwable) {
        Log.w(TAG, "caught", throwable);
    }

    /**
     * Reports a login SDK error: what was being done (e.g. "get_shared") and what failed.
     */
    public final void report(String action, String error) {
        Log.w(TAG, "client_id=" + this.clientId + " action=" + action + " error=" + error);
    }
}
