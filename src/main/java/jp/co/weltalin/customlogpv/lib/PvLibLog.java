/*
 * Wraps android.util.Log under one tag. Its level numbers match Log's constants: 2 is verbose, 3
 * debug, 4 info, 5 warn and 6 error. Info, warn and error are always written. Verbose and debug
 * are written only while the static test flag is set, which YJPvLibrary updates on each request.
 */
package jp.co.weltalin.customlogpv.lib;

import android.util.Log;

public class PvLibLog {
    private static final int RESULT_ERROR = -1;
    private static final String TAG = "YJPvLibrary";
    private static boolean mTestFlg = false;

    public static int debug(String msg) {
        return showLog(3, msg, (Throwable) null);
    }

    public static int debug(String msg, Throwable tr) {
        return showLog(3, msg, tr);
    }

    public static int error(String msg) {
        return showLog(6, msg, (Throwable) null);
    }

    public static int error(String msg, Throwable tr) {
        return showLog(6, msg, tr);
    }

    public static int info(String msg) {
        return showLog(4, msg, (Throwable) null);
    }

    public static int info(String msg, Throwable tr) {
        return showLog(4, msg, tr);
    }

    public static int verbose(String msg) {
        return showLog(2, msg, (Throwable) null);
    }

    public static int verbose(String msg, Throwable tr) {
        return showLog(2, msg, tr);
    }

    public static int warn(String msg) {
        return showLog(5, msg, (Throwable) null);
    }

    public static int warn(String msg, Throwable tr) {
        return showLog(5, msg, tr);
    }

    private static boolean getTestFlg() {
        return mTestFlg;
    }

    /**
     * The flag is static, so the latest request's setting applies to every later log call from any
     * thread.
     */
    public static void setTestFlg(boolean testFlg) {
        mTestFlg = testFlg;
    }

    /**
     * Returns Log's result when a message is written. It returns -1 when the level is suppressed,
     * for example debug while the flag is off, or when the level is not one of 2 to 6.
     */
    private static int showLog(int logLevel, String msg, Throwable tr) {
        if (getTestFlg() || 4 <= logLevel) {
            switch (logLevel) {
                case 2:
                    return Log.v(TAG, msg, tr);
                case 3:
                    return Log.d(TAG, msg, tr);
                case 4:
                    return Log.i(TAG, msg, tr);
                case 5:
                    return Log.w(TAG, msg, tr);
                case 6:
                    return Log.e(TAG, msg, tr);
            }
        }
        return -1;
    }
}
