/*
 * Reads the device's EI cookie through a CustomLogEICookieManager built for the given context, for
 * use as a report's reporter; each call builds a new manager.
 */
package haas;

import android.content.Context;

import jp.co.weltalin.android.customlog.CustomLogEICookieManager;

/**
 * Who posts a user report: the device's EI cookie, which the post form (UserReportFragment)
 * sends as its reporter; null when there is none yet.
 */
public final class ReporterInfo {
    /**
     * fromContext is static, so callers do not need this instance to reach it.
     */
    public static final ReporterInfo INSTANCE = new ReporterInfo();

    private ReporterInfo() {
    }

    public static String fromContext(final Context context) {
        return new CustomLogEICookieManager(context).getEICookie();
    }
}
