/*
 * Hosts a dialog in a fragment. onCreateDialog returns the dialog placed in the public field. When
 * none is set, it turns off dialog display and builds one empty dialog, then reuses it on later
 * calls. Cancelling is passed to the optional listener.
 */
package haas;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class AlertDialogFragment extends DialogFragment {
    public DialogInterface.OnCancelListener cancelListener;
    public AlertDialog dialog;
    public AlertDialog fallbackDialog;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        AlertDialog alertDialog = this.dialog;
        if (alertDialog == null) {
            setShowsDialog(false);
            if (this.fallbackDialog == null) {
                Context context = getContext();
                // Throws if the fragment has no context yet. The builder needs one.
                java.util.Objects.requireNonNull(context);
                this.fallbackDialog = new AlertDialog.Builder(context).create();
            }
            alertDialog = this.fallbackDialog;
        }
        return alertDialog;
    }
}
