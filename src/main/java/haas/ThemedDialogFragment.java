/*
 * Dialog fragment that creates a ThemedDialog with the fragment's theme and applies the dialog
 * style to it in setupDialog.
 */
package haas;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

public class ThemedDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new ThemedDialog(getContext(), getTheme());
    }

    @Override
    public final void setupDialog(Dialog dialog, int i) {
        // Dialogs that are not a ThemedDialog fall through to DialogFragment's own setup.
        if (dialog instanceof ThemedDialog) {
            ThemedDialog themedDialog = (ThemedDialog) dialog;
            switch (i) {
                case 1:
                case 2:
                    break;
                case 3:
                    // Style 3 makes the window neither focusable nor touchable and then, like
                    // styles 1 and 2, requests window feature 1.
                    Window window = dialog.getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    break;
                default:
                    // Other styles return without requesting feature 1 (no title).
                    return;
            }
            themedDialog.getDelegate().requestWindowFeature(1);
        } else {
            super.setupDialog(dialog, i);
        }
    }
}
