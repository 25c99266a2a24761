/*
 * Logs a cancel click under the dialog module, with an empty first argument and "0" last, then
 * dismisses the PushTestDialog it was made for.
 */
package haas

import android.view.View
import jp.co.weltalin.android.customlog.CustomLogSender

/**
 * PushTestDialog's remaining button: of the dialog's three logged links, the two demo pushes are
 * TestPushClickListener's, so this one is "cancel": logs the click and closes the dialog.
 */
class ExplainClickHandler(
    private val logSender: CustomLogSender,
    private val dialog: PushTestDialog,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        logSender.logClick("", "dialog", "cancel", "0")
        dialog.dismiss()
    }
}
