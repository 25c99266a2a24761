/*
 * Static wrappers that each make one Android platform call, for notification channels,
 * foreground-service pending intents, job battery constraints and RGB transfer parameters.
 */
package haas;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorSpace;

public final class NotificationHelper2 {
    public static NotificationChannel getFallbackChannel(NotificationManager notificationManager) {
        // Returns what the manager holds under that channel id, which is null when no such channel
        // has been created.
        return notificationManager.getNotificationChannel("fcm_fallback_notification_channel");
    }

    public static PendingIntent createForegroundServiceIntent(Context context, Intent intent) {
        // Request code 3 with FLAG_UPDATE_CURRENT makes a matching existing pending intent take
        // this intent's extras; FLAG_MUTABLE lets the sender fill in the intent.
        return PendingIntent.getForegroundService(context, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    public static NotificationChannel createLiftChannel(String name) {
        return new NotificationChannel("emg_channel_lift", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void setRequiresBatteryNotLow(JobInfo.Builder builder, boolean required) {
        builder.setRequiresBatteryNotLow(required);
    }

    public static ColorSpace.Rgb.TransferParameters createTransferParameters(double d, double d2, double d3, double d4, double d5, double d6, double d7) {
        return new ColorSpace.Rgb.TransferParameters(d, d2, d3, d4, d5, d6, d7);
    }
}
