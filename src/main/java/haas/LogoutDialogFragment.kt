/*
 * Builds a logout confirmation AlertDialog. While building it, a view event is logged with status
 * "login" or "logout", depending on whether YJLoginManager reports the user as logged in. The same
 * CustomLogSender is passed to both button listeners, so both buttons use the sender that logged
 * the view.
 */
package haas

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import jp.co.weltalin.android.customlog.CustomLogLinkModuleCreator
import jp.co.weltalin.android.customlog.CustomLogList
import jp.co.weltalin.android.customlog.CustomLogSender
import jp.co.weltalin.android.emg.R
import jp.co.weltalin.yconnect.YJLoginManager

class LogoutDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val status =
            if (YJLoginManager.isLoggedIn(context)) {
                "login"
            } else {
                "logout"
            }
        val params = hashMapOf("status" to status)

        // Two links named for the finish and cancel buttons, each with "0", go into the module;
        // get() then places the module's result in the list that is logged.
        CustomLogLinkModuleCreator("finish").run {
            addLinks("finibtn", "0")
            addLinks("cancbtn", "0")

            val customLog = CustomLogList<Any>().apply {
                add(get())
            }
            val sender = CustomLogSender(requireActivity())
            sender.logView("", customLog, params)

            val builder = AlertDialog.Builder(requireContext())
            builder.setMessage(requireContext().getText(R.string.logout_dialog_msg))
            builder.setPositiveButton(
                requireContext().getText(R.string.logout_dialog_ok),
                DialogClickListener2(0, sender, this@LogoutDialogFragment),
            )
            builder.setNegativeButton(
                R.string.logout_dialog_cancel,
                LogoutDismissListener(sender),
            )
            // Being inside run, this return leaves onCreateDialog itself with the created dialog.
            return builder.create()
        }
    }
}
