/*
 * Dialog button listener that does nothing; the alert dialog's own button handling closes the
 * dialog.
 */
package haas;

import android.content.DialogInterface;

public final class CloseDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // No-op
    }
}
