/*
 * Keeps one process-wide logging switch on a singleton, which initialize loads from the
 * console-output preference and which stays false until then. Each log method checks the switch
 * and, when it is on, prefixes the message with whether the caller is on the main looper.
 */
package jp.co.lorrara.networkreachability.utils;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * ログ出力ユーティリティ
 */
public final class DebugLog {
    public static final DebugLog INSTANCE = new DebugLog();
    public boolean mEnabled = false;

    public static void logInfo(String logTag, String msg) {
        if (INSTANCE.mEnabled) {
            // A thread without a looper has myLooper null and reports false, as does any looper
            // thread other than the main one.
            boolean isMainThread = Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper();
            msg = "mt(" + isMainThread + "):" + msg;
        }
    }

    public static void logWarning(String logTag, String msg) {
        if (INSTANCE.mEnabled) {
            boolean isMainThread = Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper();
            msg = "mt(" + isMainThread + "):" + msg;
        }
    }

    public static void logError(String logTag, String msg) {
        if (INSTANCE.mEnabled) {
            boolean isMainThread = Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper();
            msg = "mt(" + isMainThread + "):" + msg;
        }
    }

    public static void logDebug(String logTag, String msg) {
        if (INSTANCE.mEnabled) {
            boolean isMainThread = Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper();
            msg = "mt(" + isMainThread + "):" + msg;
        }
    }

    public static void logEvent(String logTag, String msg) {
        if (INSTANCE.mEnabled) {
            boolean isMainThread = Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper();
            msg = "mt(" + isMainThread + "):" + msg;
        }
    }

    public static void initialize(Context context) {
        // init instance
        context = context instanceof Application ? context : context.getApplicationContext();
        WeakReference<Context> ctx = new WeakReference<>(context);
        // Reads from the same preference file as the rest of the SDK through PrefsWrapper; a
        // missing key leaves logging off.
        INSTANCE.mEnabled = new PrefsWrapper(ctx.get()).preferences.getBoolean("pref_key_enable_console_logs_output", false);

        File logFile = new File(ctx.get().getFilesDir().getPath(), "yahoo_debugLog.txt");
    }
}
