/*
 * Dialog click listener that runs the subclass's performAction and then dismisses the dialog.
 */
package haas;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.os.Build;

public abstract class SafeDialogClickListener implements DialogInterface.OnClickListener {
    public abstract void performAction();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // An ActivityNotFoundException from performAction does not escape; other exceptions do,
        // but the finally block dismisses the dialog in every case.
        try {
            performAction();
        } catch (ActivityNotFoundException e) {
            Build.FINGERPRINT.contains("generic");
        } finally {
            dialogInterface.dismiss();
        }
    }
}
