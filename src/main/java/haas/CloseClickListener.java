/*
 * Dialog button listener with an empty body, so pressing the button only dismisses its
 * AlertDialog.
 */
package haas;

import android.content.DialogInterface;

public final class CloseClickListener implements DialogInterface.OnClickListener {
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
