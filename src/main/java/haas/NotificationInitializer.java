/*
 * Records proxy notification setup in FCM preferences and then sets or clears the notification
 * delegate. The completer is signalled whatever happens. When the flag is true the delegate is set
 * through the helper. When it is false, the delegate is cleared only if it currently names the
 * Google Play services package.
 */
package haas;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;

public final class NotificationInitializer implements Runnable {
    public final Context context;
    public final boolean forceRemove;
    public final Completer callback;

    public NotificationInitializer(Context context, boolean z, Completer completer) {
        this.context = context;
        this.forceRemove = z;
        this.callback = completer;
    }

    @Override
    public final void run() {
        Context context = this.context;
        Completer completer = this.callback;
        try {
            // Preferences and the delegate change only when the calling uid equals the app's own
            // uid; for any other caller nothing is written.
            if (Binder.getCallingUid() != context.getApplicationInfo().uid) {
                context.getPackageName();
            } else {
                SharedPreferences.Editor edit = FcmPrefs.getPrefs(context).edit();
                // The flag is saved before the delegate change, so it stays set even if that
                // change throws.
                edit.putBoolean("proxy_notification_initialized", true);
                edit.apply();
                NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                if (this.forceRemove) {
                    RenderNodeHelper.setGmsNotificationDelegate(notificationManager);
                } else if ("com.google.android.gms".equals(notificationManager.getNotificationDelegate())) {
                    ApiHelpers.clearNotificationDelegate(notificationManager);
                }
            }
        } finally {
            // The completer is always signalled, also when the setup fails
            completer.complete(null);
        }
    }
}
