/*
 * On a click it logs the press first, then dismisses the dialog, and only then shows a
 * TimeLineDemoPushDialog with type under "type". The demo dialog is skipped when the activity's
 * state is already saved or one is already present.
 */
package haas

import android.view.View
import androidx.core.os.bundleOf
import jp.co.weltalin.android.customlog.CustomLogSender

/**
 * A test-push button of PushTestDialog (the dialog's kinds of the cut R8-merged DialogClickHandler
 * and ClickHandler7): logs the click under its link ("tphrrsk" the flood demo, "tpemg1" the
 * earthquake demo), closes the dialog and shows the demo push of that type (TimeLineDemoPushDialog),
 * once, and not after the screen's state is saved.
 */
class TestPushClickListener(
    private val logSender: CustomLogSender,
    private val dialog: PushTestDialog,
    private val link: String,
    private val type: AlertType,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        logSender.logClick("", "dialog", link, "0")
        dialog.dismiss()
        val fragmentManager = dialog.requireActivity().supportFragmentManager
        // Both guards are needed. After the state is saved, show would commit a transaction and
        // throw, and the tag check keeps a second tap from stacking another demo dialog.
        if (!fragmentManager.isStateSaved && fragmentManager.findFragmentByTag("TimeLineDemoPushDialog") == null) {
            val demoDialog = TimeLineDemoPushDialog()
            // The receiver reads this value back with getSerializable, so AlertType must be
            // Serializable.
            demoDialog.arguments = bundleOf("type" to type)
            demoDialog.show(fragmentManager, "TimeLineDemoPushDialog")
        }
    }
}
