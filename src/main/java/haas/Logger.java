/*
 * Routes the app's log calls to logcat under one tag, and also to Crashlytics for recordException.
 * Most static methods differ only in priority: log and logException write warnings, and the rest
 * write errors. error(String) and debug(String) also pass the message to debugLogListener. Both
 * that listener call and debug output depend on debugLogEnabled, which callers may flip at any
 * time from any thread.
 */
package haas;

import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * The app's logger: errors and debug lines go to logcat; the experiment SDK's debug lines also go
 * to its listener while its debug log is on.
 */
public final class Logger {
    private static final String TAG = "Bousai";

    /**
     * All four names point at the same single instance, which is needed only for the two instance
     * methods.
     */
    public static final Logger DEFAULT = new Logger();
    public static final Logger tree = DEFAULT;
    public static final Logger instance = DEFAULT;
    public static final Logger LOGGER = DEFAULT;

    /** Set by MFN.setDebugLogEnabled: debug lines are written only while it is on. */
    public static volatile boolean debugLogEnabled;
    /** Set by MFN.setDebugLog: receives each debug and error line. */
    public static volatile DebugLogListener debugLogListener;

    private Logger() {
    }

    public static void log(Throwable error) {
        Log.w(TAG, error);
    }

    public static void logException(Throwable error) {
        Log.w(TAG, error);
    }

    public static void logError(Throwable error) {
        Log.e(TAG, "", error);
    }

    public static void logError(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void error(Throwable error) {
        Log.e(TAG, "", error);
    }

    public static void record(Throwable error) {
        Log.e(TAG, "", error);
    }

    /**
     * Logs the error and hands it to Crashlytics where Firebase is set up in this process (the
     * manifest lists Crashlytics' registrar among Firebase's components).
     */
    public static void recordException(Throwable error) {
        // Written to logcat first, so the error is kept even when Crashlytics cannot be reached.
        Log.e(TAG, "", error);
        FirebaseCrashlytics crashlytics;
        try {
            // FirebaseApp.getInstance throws IllegalStateException when the default app was not
            // initialized in this process; then only the logcat line remains.
            crashlytics = FirebaseApp.getInstance().get(FirebaseCrashlytics.class);
        } catch (IllegalStateException firebaseNotSetUp) {
            return;
        }
        if (crashlytics != null) {
            crashlytics.recordException(error);
        }
    }

    public static void report(Throwable error) {
        Log.e(TAG, "", error);
    }

    /** Writes the message at the given android.util.Log priority, with the error's trace. */
    public static void log(int priority, String message, Throwable error) {
        // The trace follows a newline, so a message and the exception's stack lines form one
        // entry.
        Log.println(priority, TAG, message + '\n' + Log.getStackTraceString(error));
    }

    public static void error(String message) {
        Log.e(TAG, message);
        notifyListener(message);
    }

    public static void debug(String message) {
        if (debugLogEnabled) {
            Log.d(TAG, message);
            notifyListener(message);
        }
    }

    // The calls below lost their messages in the build; they mark the place only.
    public static void error() {
    }

    public static void debug() {
    }

    public static void info() {
    }

    public static void verbose() {
    }

    private static void notifyListener(String message) {
        // Reads the volatile field once, so the null check and the call use the same listener even
        // if it is swapped meanwhile.
        DebugLogListener listener = debugLogListener;
        // Also checks debugLogEnabled, so error lines reach the listener only while the debug log
        // is on.
        if (debugLogEnabled && listener != null) {
            listener.onDebugLog(message);
        }
    }

    /** Formats the message with String.format and writes it as an error. */
    public void error(String format, Object... args) {
        // String.format uses the device's default locale, so numbers in the message may be
        // formatted differently from device to device.
        Log.e(TAG, String.format(format, args));
    }

    public void log(String message) {
        Log.i(TAG, message);
    }
}
