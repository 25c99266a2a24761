/*
 * Clears every notification the app has posted, through one shared instance with no state.
 */
package haas;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** Takes all of the app's notifications off the shade when the push list closes. */
public final class NotificationCanceller {
    public static final NotificationCanceller INSTANCE = new NotificationCanceller();

    private NotificationCanceller() {
    }

    public void cancelAll(Context context) {
        // cancelAll removes all of this app's notifications, whatever their id or tag.
        NotificationManagerCompat.from(context).cancelAll();
    }
}
