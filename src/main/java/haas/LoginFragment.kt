/*
 * Builds an alert with a message and two buttons. The OK button's listener gets this fragment, so
 * it can act on the fragment when pressed.
 */
package haas

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import jp.co.weltalin.android.emg.R

/**
 * The settings screen's logout confirmation, the fragment of LogoutClickListener (in no file): OK
 * logs the user out, cancel closes it.
 */
class LoginFragment : DialogFragment() {
    /**
     * The cancel button has no listener; AlertDialog dismisses itself on any button press, so that
     * press just closes the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.logout_dialog_msg)
            .setPositiveButton(R.string.logout_dialog_ok, LogoutClickListener(this))
            .setNegativeButton(R.string.logout_dialog_cancel, null)
            .create()
}
