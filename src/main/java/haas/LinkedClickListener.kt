/*
 * Handles a tap on the test-delivery button by sending the click log and opening the test-push
 * dialog under a fixed tag.
 */
package haas

import android.view.View
import jp.co.weltalin.android.emg.timeline.setting.home.HomeLinkDoneActivity
import jp.co.weltalin.android.emg.timeline.setting.home.HomeLinkDoneController

/**
 * The done screen's test-delivery button (shown while the home is linked): logs the click and
 * shows the test-push dialog (PushTestDialog, which the cut ViewClickHandler's kind 4 named
 * TimeLineDemoConfirmedDialog), once. Its other branch, a push-channel dialog, has no class in any
 * file ("RequirePushChannelDialog" names the site-registration confirm), so it is not taken.
 */
class LinkedClickListener(@JvmField val activity: HomeLinkDoneActivity, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.homeLinkDoneUlt.buttonAction.sendClickLog(0, HomeLinkDoneController.ButtonAction.ButtonType.TESTPUSH)
        val fm = activity.supportFragmentManager
        // The dialog is skipped once the activity has saved its state, where show would throw, and
        // while one with the same tag is attached, so repeated taps open a single dialog.
        if (!fm.isStateSaved && fm.findFragmentByTag("TimeLineDemoConfirmedDialog") == null) {
            PushTestDialog().show(fm, "TimeLineDemoConfirmedDialog")
        }
    }
}
