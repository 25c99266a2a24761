/*
 * Static wrappers around platform calls that exist only from API 26 on, so callers must check the
 * SDK level first. Each one forwards directly, with fixed values where the platform call needs
 * more.
 */
package haas;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.app.job.JobServiceEngine;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.os.IBinder;
import android.util.DisplayMetrics;

import jp.co.weltalin.android.haas.storevisit.common.ConstantsKt;

public final class NotificationHelper {
    public static Bitmap createBitmap(int width, int height, Bitmap.Config config, boolean hasAlpha, ColorSpace colorSpace) {
        // No DisplayMetrics are passed; size, config, alpha flag and color space come straight
        // from the arguments.
        return Bitmap.createBitmap((DisplayMetrics) null, width, height, config, hasAlpha, colorSpace);
    }

    public static IBinder getBinder(JobServiceEngine engine) {
        return engine.getBinder();
    }

    public static void disableVibration(NotificationChannel notificationChannel) {
        notificationChannel.enableVibration(false);
    }

    public static void enableVibration(NotificationChannel notificationChannel) {
        notificationChannel.enableVibration(true);
    }

    /**
     * The O-and-above PendingIntent for the activity-transition service: a foreground-service
     * start (the service puts itself in the foreground), mutable so that Play services can add
     * the transition result.
     */
    public static PendingIntent createServicePendingIntent(Context context, Intent intent) {
        // FLAG_UPDATE_CURRENT reuses an existing matching PendingIntent with this request code but
        // replaces its extras with those of the new intent.
        return PendingIntent.getForegroundService(context, ConstantsKt.REQUEST_CODE_ACTIVITY_TRANSITION, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }
}
