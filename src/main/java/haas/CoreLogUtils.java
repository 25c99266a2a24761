/*
 * Static logging constants and helpers: the allowed parameter names, a fixed logger tag and
 * library version string, the OS release, an id generator and a stack trace printer gated on the
 * log level.
 */
package haas;

import android.os.Build;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public final class CoreLogUtils {
    public static final List<String> allowedParams = Arrays.asList(new String[]{"content_id", "id_type", "mtestid", "ss_join_id", "ss_join_id_type", "element_id", "view_type"});
    public static final String libraryVersion;
    public static final String loggerTag;
    public static final String osVersion = Build.VERSION.RELEASE;

    static {
        // Each getClass call throws NullPointerException if that settings object is null, before
        // any constant is assigned.
        LoggerSettings.getInstance().getClass();
        LoggerSettings.settings.getClass();
        loggerTag = "YASCoreLogger-Android";
        LoggerSettings.getInstance().getClass();
        LoggerSettings.settings.getClass();
        libraryVersion = "1.8.7";
    }

    public static String generateId() {
        try {
            return UUID.randomUUID().toString();
        } catch (Exception unused) {
            return Long.toString(System.currentTimeMillis());
        }
    }

    public static void printStackTraceIfDebug(Throwable th) {
        if (LogLevel2.defaultLevel >= 20) {
            th.printStackTrace();
        }
    }
}
