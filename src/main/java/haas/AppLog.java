package haas;

import android.util.Log;
import java.util.Collections;
import java.util.List;

/** Tagged logcat lines, and the small helpers the decompiled callers reach under this name. */
public final class AppLog {
    /** Which of the merged helpers this instance stood for in its caller. */
    public final int kind;

    public AppLog(int kind) {
        this.kind = kind;
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void j(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    /** A one-element list. */
    public static <T> List<T> single(T element) {
        return Collections.singletonList(element);
    }
}
