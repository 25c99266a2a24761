/*
 * Logs caught errors. The static report writes an error with its stack trace, and the instance
 * report writes one warning line tagged with the client id.
 */
package haas;

import android.content.Context;
import android.util.Log;

/** Writes caught errors to logcat; an instance tags the login SDK's errors with its client id. */
public final class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    public final Context context;
    public final String clientId;

    public ErrorReporter(Context context, String clientId) {
        this.context = context;
        this.clientId = clientId;
    }

    public static void report(Throwable error) {
        Log.e(TAG, "caught", error);
    }

    /** One line: the action, the error and the client id. */
    public void report(String action, String error) {
        // For example, action "login", error "timeout" and client id "abc" log "login: timeout
        // (client_id=abc)".
        Log.w(TAG, action + ": " + error + " (client_id=" + clientId + ")");
    }
}
