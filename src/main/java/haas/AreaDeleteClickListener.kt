package haas

import android.view.View
import jp.co.weltalin.android.emg.model.AreaInfo
import jp.co.weltalin.android.emg.timeline.setting.home.HomeLinkReplaceActivity
import jp.co.weltalin.android.emg.timeline.setting.home.HomeLinkReplaceUlt

/**
 * The delete button of one of the replace screen's areas (the second and third; the first is
 * HomeLinkClickListener): logs the click at the area's position, then asks whether to replace that
 * area with the home (DialogClickListener2 kind 1 runs the replacement).
 */
class AreaDeleteClickListener(
    @JvmField val activity: HomeLinkReplaceActivity,
    @JvmField val areaInfo: AreaInfo,
    @JvmField val linkStatus: LinkStatus,
    @JvmField val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.homeLinkReplaceUlt.linkModule.sendClickLog(position, HomeLinkReplaceUlt.LinkAction.LinkType.DELBTN)
        activity.showErrorDialog(areaInfo.name, DialogClickListener2(1, activity, linkStatus))
    }
}
