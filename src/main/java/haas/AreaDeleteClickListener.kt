/*
 * Handles a delete tap on one of the replace screen's area rows. It sends a click log for the row,
 * then opens a confirmation dialog that names the area.
 */
package haas

import android.content.DialogInterface
import android.view.View
import jp.co.weltalin.android.emg.model.AreaInfo
import jp.co.weltalin.android.emg.timeline.setting.home.HomeLinkReplaceActivity
import jp.co.weltalin.android.emg.timeline.setting.home.HomeLinkReplaceUlt

/**
 * The delete button of one of the replace screen's areas (the second and third; the first is
 * HomeLinkClickListener): logs the click at the area's (1-based) position, then asks whether to
 * replace that area with the home; confirming replaces the area at that position (as
 * DialogClickListener2's kind 1 does for the second area).
 */
class AreaDeleteClickListener(
    @JvmField val activity: HomeLinkReplaceActivity,
    @JvmField val areaInfo: AreaInfo,
    @JvmField val linkStatus: LinkStatus,
    @JvmField val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.homeLinkReplaceUlt.linkModule.sendClickLog(position, HomeLinkReplaceUlt.LinkAction.LinkType.DELBTN)
        // position is 1-based, so position - 1 is the list index given to replaceAreaInfo; for
        // example, position 3 replaces index 2. Nothing is replaced unless the dialog's button is
        // pressed.
        activity.showErrorDialog(areaInfo.name, DialogInterface.OnClickListener { _, _ -> activity.replaceAreaInfo(position - 1, linkStatus) })
    }
}
