/*
 * Dismisses the dialog on any click, whatever button was pressed, and leaves the activity running.
 */
package haas;

import android.content.DialogInterface;

/**
 * "No" in the drill's exit dialog: the dialog closes and the drill goes on.
 */
public final class ExitCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
