/*
 * Serves the check button on both home-link screens: it sends the screen's own CHKBTN click log,
 * then finishes the activity.
 */
package haas

import android.view.View
import jp.co.weltalin.android.emg.view.BaseActivity
import jp.co.weltalin.android.emg.timeline.setting.home.HomeLinkDoneActivity
import jp.co.weltalin.android.emg.timeline.setting.home.HomeLinkDoneController
import jp.co.weltalin.android.emg.timeline.setting.home.HomeLinkReplaceActivity
import jp.co.weltalin.android.emg.timeline.setting.home.HomeLinkReplaceUlt

/**
 * The check button of the home-link screens (the members of the R8-merged `ActionClickListener`,
 * kind 3, and `ClickHandler4`, kind 3): logs the check button's click and closes the screen (the
 * replace screen without replacing an area).
 */
class HomeLinkFooterClickListener(private val activity: BaseActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // The when has no else branch, so for any other BaseActivity no log is sent, but the
        // screen still finishes.
        when (activity) {
            is HomeLinkDoneActivity ->
                activity.homeLinkDoneUlt.buttonAction.sendClickLog(0, HomeLinkDoneController.ButtonAction.ButtonType.CHKBTN)
            is HomeLinkReplaceActivity ->
                activity.homeLinkReplaceUlt.selectionModule.sendClickLog(0, HomeLinkReplaceUlt.SelectionAction.SelectionType.CHKBTN)
        }
        // finish always runs after the log call, so the click is logged before the screen goes
        // away.
        activity.finish()
    }
}
