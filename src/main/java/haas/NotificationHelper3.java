package haas;

import android.app.NotificationChannel;
import android.app.job.JobInfo;

public final class NotificationHelper3 {
    public static NotificationChannel createNormalChannel(String name) {
        // Importance 4 is NotificationManager.IMPORTANCE_HIGH; the channel id is fixed, so every
        // call describes the same channel.
        NotificationChannel notificationChannel = new NotificationChannel("emg_channel_normal", name, 4);
        return notificationChannel;
    }

    /**
     * The job only runs when device storage is not reported as low.
     */
    public static void setStorageNotLowRequired(JobInfo.Builder builder, boolean required) {
        builder.setRequiresStorageNotLow(required);
    }
}
