/*
 * Shows a one-button alert over an activity; nothing is kept between calls, and a new builder is
 * made each time.
 */
package haas;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A plain message dialog over a screen, with one OK button that closes it (MarketLinkClickListener's
 * notice when the store can't be started).
 */
public final class MessageDialogs {
    private MessageDialogs() {
    }

    /**
     * Shows message on activity; packageName is the app whose screen shows it and is not displayed.
     */
    public static void show(Activity activity, String message, String packageName) {
        // A null listener on the positive button still closes the dialog, because AlertDialog
        // dismisses itself after any button click.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
