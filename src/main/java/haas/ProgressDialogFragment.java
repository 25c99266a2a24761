/*
 * Builds a spinner ProgressDialog that neither back nor a touch outside can close. It only goes
 * away when it is dismissed in code.
 */
package haas;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * A modal progress dialog showing the "Message" argument, used while the login SDK talks to the
 * server.
 */
public class ProgressDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The flag is set on the fragment rather than on the dialog, because DialogFragment copies
        // its own cancelable flag onto the dialog.
        setCancelable(false);
        ProgressDialog dialog = new ProgressDialog(requireActivity());
        Bundle args = getArguments();
        // Without arguments, the dialog shows no message.
        if (args != null) {
            dialog.setMessage(args.getString("Message"));
        }
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
