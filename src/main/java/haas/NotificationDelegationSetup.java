/*
 * Runs notification delegation setup unless a preference marks it done. The enable flag comes from
 * manifest meta-data, with enabled as the default, and API 29 and later hand it to
 * NotificationInitializer.
 */
package haas;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Utility to set up notification delegation on Android Q and later.
 */
public final class NotificationDelegationSetup {
    /**
     * Sets up notification delegation once, reading the manifest flag for it.
     */
    public static void setupNotificationDelegation(Context context) {
        // The proxy_notification_initialized preference is read here but not written directly.
        if (FcmPrefs.getPrefs(context).getBoolean("proxy_notification_initialized", false)) {
            return;
        }
        // Delegation defaults to enabled. The manifest value overrides it only when the key is
        // present, and a missing package keeps the default.
        boolean isDelegationEnabled = true;
        try {
            Context appContext = context.getApplicationContext();
            PackageManager packageManager = appContext.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo appInfo = packageManager.getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null
                        && appInfo.metaData != null
                        && appInfo.metaData.containsKey("firebase_messaging_notification_delegation_enabled")) {
                    isDelegationEnabled =
                            appInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }

        // On API 29+ the initializer's run() is invoked directly on the calling thread; older
        // versions only create an already-completed task.
        if (Build.VERSION.SDK_INT >= 29) {
            Completer<Void> taskCompletionSource = new Completer<>();
            new NotificationInitializer(context, isDelegationEnabled, taskCompletionSource).run();
        } else {
            TaskUtils.forResult(null);
        }
    }
}
