/*
 * Handles the back click for either of two home-link screens, chosen by the kind code stored at
 * construction.
 */
package haas

import android.view.View
import jp.co.weltalin.android.emg.timeline.setting.home.HomeLinkDoneActivity
import jp.co.weltalin.android.emg.timeline.setting.home.HomeLinkDoneController
import jp.co.weltalin.android.emg.timeline.setting.home.HomeLinkReplaceActivity
import jp.co.weltalin.android.emg.timeline.setting.home.HomeLinkReplaceUlt

/**
 * The toolbar's back button of the home-link screens; [kind] selects the screen [target] is:
 * 5 the done screen, 6 the replace screen. The back click is logged, then the screen closes.
 */
class ToolbarClickListener(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Only 5 is matched; every other kind, not just 6, is taken as the replace screen, so
        // target must then be a HomeLinkReplaceActivity or the cast throws.
        when (kind) {
            5 -> {
                val activity = target as HomeLinkDoneActivity
                // The click log goes out before finish, through the navigation action the done
                // screen holds.
                activity.homeLinkDoneUlt.navigationAction.sendClickLog(0, HomeLinkDoneController.NavigationAction.NavigationType.BACK)
                activity.finish()
            }
            else -> {
                val activity = target as HomeLinkReplaceActivity
                activity.homeLinkReplaceUlt.navigationModule.sendClickLog(0, HomeLinkReplaceUlt.NavigationAction.NavigationType.BACK)
                activity.finish()
            }
        }
    }
}
