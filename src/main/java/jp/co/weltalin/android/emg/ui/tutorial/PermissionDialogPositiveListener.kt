/*
 * Routes the dialog's positive button to the presenter by kind. Any kind other than 0 does
 * nothing, and which is ignored.
 */
package jp.co.weltalin.android.emg.ui.tutorial

import android.content.DialogInterface

/** Positive button of the notification step's dialog (kind 0): opens the app's notification settings. */
class PermissionDialogPositiveListener(private val activity: PushTutorialActivity, private val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> activity.presenter.onNotificationDialogPositive()
        }
    }
}
