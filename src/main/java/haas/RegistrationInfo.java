/*
 * Looks up facts the app needs for cloud message registration: its own version code and name,
 * which registration path the com.google.android.gms package offers, and the sender id from the
 * app's options. Version data and the registration method are cached on the instance under its
 * monitor.
 */
package haas;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public final class RegistrationInfo {
    public final Context context;
    public String appVersionName;
    // 0: unavailable or not yet checked, 1: registration service, 2: token request receiver
    public int registrationMethod = 0;
    public int serviceVersion = 0;
    public String appVersionCode = null;

    /**
     * A missing package leaves the version fields as they were.
     */
    public final synchronized void loadPackageInfo() {
        String packageName = context.getPackageName();

        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.toString();
        }
        if (packageInfo != null) {
            appVersionCode = Integer.toString(packageInfo.versionCode);
            appVersionName = packageInfo.versionName;
        }
    }

    /**
     * Loads on first call; while the lookup keeps failing it returns null and retries on each
     * call.
     */
    public final synchronized String getToken() {
        if (appVersionCode == null) {
            loadPackageInfo();
        }
        return appVersionCode;
    }

    public final boolean isGmsRegistrationAvailable() {
        synchronized (this) {
            // A nonzero method is cached, but 0 is not, so a denied permission is checked again on
            // the next call.
            if (registrationMethod != 0) {
            } else {
                PackageManager pm = context.getPackageManager();
                // -1 is PackageManager.PERMISSION_DENIED for the send permission held by the gms
                // package.
                if (pm.checkPermission("com.google.android.c2dm.permission.SEND", "com.google.android.gms") == -1) {
                    registrationMethod = 0;
                } else {
                    // Before Android O the registration service is preferred when gms resolves it.
                    if (!SdkVersion.isAtLeastO()) {
                        Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
                        intent.setPackage("com.google.android.gms");
                        List<ResolveInfo> registrars = pm.queryIntentServices(intent, 0);
                        if (registrars != null && registrars.size() > 0) {
                            registrationMethod = 1;
                        }
                    }
                    if (registrationMethod != 0) {
                    } else {
                        Intent intent = new Intent("com.google.iid.TOKEN_REQUEST");
                        intent.setPackage("com.google.android.gms");
                        List<ResolveInfo> rcvrs = pm.queryBroadcastReceivers(intent, 0);
                        if (rcvrs != null && rcvrs.size() > 0) {
                            registrationMethod = 2;
                        } else {
                            // With no receiver found the method still falls back by version: 2 on
                            // O and later, 1 before.
                            if (SdkVersion.isAtLeastO()) {
                                registrationMethod = 2;
                            } else {
                                registrationMethod = 1;
                            }
                        }
                    }
                }
            }
            return registrationMethod != 0;
        }
    }

    public RegistrationInfo(Context context) {
        this.context = context;
    }

    /**
     * Prefers the explicit GCM sender id. Otherwise an app id not starting with "1:" is returned
     * whole, and one that does yields its second colon field: "1:1234:android:ab" gives "1234",
     * while "1:" splits into one part and gives null.
     */
    public static String getSenderId(AppInfo info) {
        info.checkInitialized();
        String gcmSenderId = info.options.gcmSenderId;
        if (gcmSenderId != null) {
            return gcmSenderId;
        }

        info.checkInitialized();
        String appId = info.options.appId;
        if (!appId.startsWith("1:")) {
            return appId;
        }

        String[] split = appId.split(":");
        if (split.length < 2) {
            return null; // invalid format
        }
        String projectNumber = split[1];
        if (projectNumber.isEmpty()) {
            return null;
        }
        return projectNumber;
    }
}
