package haas

import android.view.View
import jp.co.weltalin.android.emg.timeline.TimeLineWebViewActivity
import jp.co.weltalin.android.emg.timeline.setting.home.HomeLinkDoneActivity
import jp.co.weltalin.android.emg.timeline.setting.home.HomeLinkDoneController

/**
 * The done screen's test-delivery button (shown while the home is linked): logs the click and
 * opens the timeline's demo page, the page the test push opens (TimelineDemoNotification).
 */
class LinkedClickListener(@JvmField val activity: HomeLinkDoneActivity, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.homeLinkDoneUlt.buttonAction.sendClickLog(0, HomeLinkDoneController.ButtonAction.ButtonType.TESTPUSH)
        TimeLineWebViewActivity.Launcher.start(activity, TimeLineTab.DEMO, emptyList())
    }
}
