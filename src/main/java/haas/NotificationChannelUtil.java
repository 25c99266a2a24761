/*
 * Turns off the light for a notification channel, which takes effect only before the channel is
 * created.
 */
package haas;

import android.app.NotificationChannel;

public final class NotificationChannelUtil {
    public static void disableLights(NotificationChannel notificationChannel) {
        notificationChannel.enableLights(false);
    }
}
