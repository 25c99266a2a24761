/*
 * Handles a tap on the done screen's timeline button by logging it and then navigating.
 */
package haas

import android.view.View
import jp.co.weltalin.android.emg.timeline.TimeLineWebViewActivity
import jp.co.weltalin.android.emg.timeline.setting.home.HomeLinkDoneActivity
import jp.co.weltalin.android.emg.timeline.setting.home.HomeLinkDoneController

/**
 * The done screen's timeline button (shown while the home is not linked): logs the click and
 * opens the timeline's top page, where the home is set.
 */
class ButtonClickListener(@JvmField val activity: HomeLinkDoneActivity, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The click is logged first, with 0 and the TLEDBTN button type, before the timeline
        // opens.
        activity.homeLinkDoneUlt.buttonAction.sendClickLog(0, HomeLinkDoneController.ButtonAction.ButtonType.TLEDBTN)
        // Opens at the TOP tab with an empty list, started from the done activity.
        TimeLineWebViewActivity.Launcher.start(activity, TimeLineTab.TOP, emptyList())
    }
}
