/*
 * Dialog key listener that keeps keys away from the dialog's own handling.
 */
package haas;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class KeyBlocker implements DialogInterface.OnKeyListener {
    // Consumes every key event except the search key going down.
    @Override
    public final boolean onKey(final DialogInterface dialogInterface, final int n, final KeyEvent keyEvent) {
        // Returning true tells the dialog the key is already handled.
        return keyEvent.getAction() != KeyEvent.ACTION_DOWN || n != KeyEvent.KEYCODE_SEARCH;
    }
}
