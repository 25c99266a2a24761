package haas;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;

public final class NotificationHelper3 {
    public static NotificationChannel createNormalChannel(String name) {
        // The channel id is fixed, so every call describes the same channel.
        return new NotificationChannel("emg_channel_normal", name, NotificationManager.IMPORTANCE_HIGH);
    }

    /**
     * The job only runs when device storage is not reported as low.
     */
    public static void setStorageNotLowRequired(JobInfo.Builder builder, boolean required) {
        builder.setRequiresStorageNotLow(required);
    }
}
