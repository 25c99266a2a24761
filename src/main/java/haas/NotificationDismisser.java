/*
 * Removes one posted notification by its id.
 */
package haas;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** Takes one posted alert notification off the shade once its push has been opened. */
public final class NotificationDismisser {
    private NotificationDismisser() {
    }

    public static void dismiss(Context context, int notificationId) {
        // cancel(id) matches only a notification posted with this id and no tag; a tagged one with
        // the same id stays.
        NotificationManagerCompat.from(context).cancel(notificationId);
    }
}
