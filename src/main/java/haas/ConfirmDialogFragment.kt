/*
 * Builds the site registration confirmation dialog. The OK button is handled by
 * ConfirmClickListener, which gets this fragment and its host activity; the cancel button is
 * handled by DismissClickListener.
 */
package haas

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class ConfirmDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The activity is captured here so the OK listener can use it; requireActivity throws if
        // the fragment is not attached.
        val activity = requireActivity()

        return AlertDialog.Builder(requireContext())
            .setTitle(requireContext().getText(R.string.site_registration))
            .setMessage(requireContext().getText(R.string.site_registration_dialog_message))
            .setPositiveButton(
                requireContext().getText(R.string.site_registration_dialog_ok_button),
                ConfirmClickListener(this, activity)
            )
            .setNegativeButton(
                R.string.common_cancel,
                DismissClickListener(this, 2)
            )
            .create()
    }

}
