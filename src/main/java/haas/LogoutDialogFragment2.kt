/*
 * Shows a logout confirmation dialog and routes clicks on every button to one LogoutButtonListener
 * built with this fragment. It reports cancellation to a LogoutListener, which is taken from the
 * hosting context on attach and released on detach.
 */
package haas

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class LogoutDialogFragment2 : DialogFragment() {

    /**
     * This stays null unless the attached context implements LogoutListener; onCancel then
     * notifies nobody.
     */
    var listener: LogoutListener? = null
    val cache = LinkedHashMap<Any, Any>()
    val okListener = LogoutButtonListener(this)

    /**
     * This is read only in onCreateDialog, so it must be set before the dialog is built to hide
     * the neutral button.
     */
    var allowOtherIdLogin: Boolean = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is LogoutListener) {
            listener = context
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity!!).run {
            setTitle("ログアウトしますか？")

            val okButton: DialogInterface.OnClickListener? = okListener
            setPositiveButton("はい", okButton)
            setNegativeButton("いいえ", okButton)

            if (allowOtherIdLogin) {
                setNeutralButton("別のIDでログイン", okButton)
            }

            create()
        }
        return builder
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onDismiss()
        dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cache.clear()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    companion object
}
