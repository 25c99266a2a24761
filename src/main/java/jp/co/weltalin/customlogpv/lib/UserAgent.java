/*
 * Builds and holds the user-agent string. init assembles a fixed base from the package name, its
 * version name, the OS release, the device model and the system http.agent property. getUserAgent
 * appends whatever extra text was last set. Call init before getUserAgent, or the base stays
 * empty.
 */
package jp.co.weltalin.customlogpv.lib;

import android.content.Context;
import android.os.Build;

/**
 * User agent of the page-view requests: "<app package>/<version> (Android <release>; <model>)",
 * then the system's http agent, then the extra text the app set, if any.
 */
public class UserAgent {
    private String mBase = "";
    private String mExtra = "";

    public void init(Context context) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            PvLibLog.debug("UserAgent: no version name");
        }
        StringBuilder sb = new StringBuilder();
        // A missing or null version name leaves the version empty, so the base then starts with
        // the package name followed by a bare slash.
        sb.append(context.getPackageName()).append('/').append(version == null ? "" : version);
        sb.append(" (Android ").append(Build.VERSION.RELEASE).append("; ").append(Build.MODEL).append(')');
        String system = System.getProperty("http.agent");
        if (system != null && system.length() > 0) {
            sb.append(' ').append(system);
        }
        mBase = sb.toString();
    }

    public void setExtraString(String extra) {
        mExtra = extra == null ? "" : extra;
    }

    public void clearExtraString() {
        mExtra = "";
    }

    public String getUserAgent() {
        return mExtra.length() == 0 ? mBase : mBase + " " + mExtra;
    }
}
