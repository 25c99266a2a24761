/*
 * Handles a dialog button press by sending one click log through the given sender and then
 * dismissing the dialog.
 */
package haas;

import android.content.DialogInterface;

import jp.co.weltalin.android.customlog.CustomLogSender;

/** The dialog's cancel button: logs the cancel click (module "finish", "cancbtn") and closes the dialog. */
public final class LogoutDismissListener implements DialogInterface.OnClickListener {
    public final CustomLogSender sender;

    public LogoutDismissListener(CustomLogSender sender) {
        this.sender = sender;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Logging comes first, so the click is sent before the dialog goes away.
        sender.logClick("", "finish", "cancbtn");
        dialog.dismiss();
    }
}
