/*
 * Dialog button listener whose onClick does nothing, so a click has only the dialog's own effect.
 */
package haas;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
