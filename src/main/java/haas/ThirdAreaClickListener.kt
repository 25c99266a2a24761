package haas

import android.view.View
import jp.co.weltalin.android.emg.model.AreaInfo
import jp.co.weltalin.android.emg.timeline.setting.home.HomeLinkReplaceActivity
import jp.co.weltalin.android.emg.timeline.setting.home.HomeLinkReplaceUlt

/**
 * The delete button of the replace screen's third area: logs the click at position 3, then asks
 * whether to replace that area with the home (DialogClickListener2 kind 1 runs the replacement).
 */
class ThirdAreaClickListener(
    @JvmField val activity: HomeLinkReplaceActivity,
    @JvmField val areaInfo: AreaInfo,
    @JvmField val linkStatus: LinkStatus
) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.homeLinkReplaceUlt.linkModule.sendClickLog(3, HomeLinkReplaceUlt.LinkAction.LinkType.DELBTN)
        activity.showErrorDialog(areaInfo.name, DialogClickListener2(1, activity, linkStatus))
    }
}
