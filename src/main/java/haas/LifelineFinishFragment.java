/*
 * Builds a one-button alert each time the dialog is created: an optional title from the arguments,
 * a fixed message, and a button whose listener closes it.
 */
package haas;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import jp.co.weltalin.android.emg.R;

/**
 * Shown on the disaster map once a lifeline report was posted: thanks the user for the report of
 * the category named in its arguments ("report_category_title"; "report_category" is its key).
 */
public class LifelineFinishFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Bundle args = getArguments();
        // Missing arguments or a missing title leave the dialog untitled instead of failing.
        final String title = args == null ? null : args.getString("report_category_title");
        // requireActivity throws if the fragment is not attached at this point.
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(R.string.lifeline_finish_message);
        builder.setPositiveButton(R.string.activity_error_button1_label, new DialogDismissListener());
        return builder.create();
    }
}
