/*
 * Sends the one-time install event through the logger, using a stored time to remember that it has
 * been sent.
 */
package haas;

import android.content.Context;
import android.content.SharedPreferences;

import jp.co.weltalin.android.customlog.CustomLogPageData;
import jp.co.weltalin.android.customlog.CustomLogPrivate;
import jp.co.weltalin.android.customlog.CustomLogger;

/**
 * Logs the SDK's automatic events when the logger starts: "install" once, on the first start
 * after the app was installed (its time kept under "YSSensInstallEvent"/"time").
 */
public final class AutoEventLogger {
    public String name;
    public CustomLogger logger;
    public CustomLogPrivate owner;

    public void logAutoEvent() {
        Context context = owner.context;
        // With no context, nothing is read or logged, and a later call tries again.
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("YSSensInstallEvent", Context.MODE_PRIVATE);
        // A missing time reads as 0, meaning the event has never been sent.
        if (prefs.getLong("time", 0L) != 0L) {
            return;
        }
        long now = System.currentTimeMillis();
        // The time is stored before the event is logged, so even if logEvent throws, the install
        // event is not sent again.
        prefs.edit().putLong("time", now).apply();
        name = "install";
        logger.logEvent(name, new CustomLogPageData());
    }
}
