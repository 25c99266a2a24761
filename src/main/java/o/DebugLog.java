/*
 * Static-only helper: the private constructor blocks instances, and the level check comes before
 * the stack trace is built, so a disabled tag costs one check.
 */
package o;

import android.util.Log;

/**
 * The attribution SDK's debug trace: its callers pass nothing, so a line naming the calling method
 * is written, and only while the tag's debug level is enabled.
 */
public final class DebugLog {
    private static final String TAG = "InstallReceiver";

    private DebugLog() {
    }

    public static void log() {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            StackTraceElement[] stack = new Throwable().getStackTrace();
            // Frame 0 is log itself, so frame 1 is its caller; a one-frame stack logs an empty
            // line.
            Log.d(TAG, stack.length > 1 ? stack[1].getClassName() + "." + stack[1].getMethodName() : "");
        }
    }
}
