/*
 * Sends each button press of the logout dialog to the dialog's LogoutListener.
 */
package haas

import android.content.DialogInterface

/**
 * The one listener of all the logout dialog's buttons: the pressed button (which) picks the
 * dialog host's callback; with no host listener, nothing happens.
 */
class LogoutButtonListener(private val fragment: LogoutDialogFragment2) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The listener is read on every click, so one set after the dialog was built is still
        // used; any other which value matches no branch and is ignored.
        val listener = fragment.listener ?: return
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> listener.onLogout()
            DialogInterface.BUTTON_NEGATIVE -> listener.onClose()
            DialogInterface.BUTTON_NEUTRAL -> listener.onAnotherAccount()
        }
    }
}
