/*
 * Returns true, consuming the event, only for the search key; every other key returns false and
 * gets the dialog's default handling.
 */
package haas;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Swallows the search key, which would otherwise close the not-cancelable update dialog. */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
