/*
 * Builds the done screen's view log from two link modules that share one sender. Links are added
 * to each module first, then action gathers both into a single view call, buttons before
 * navigation.
 */
package jp.co.weltalin.android.emg.timeline.setting.home

import android.content.Context
import jp.co.weltalin.android.customlog.CustomLogList
import jp.co.weltalin.android.customlog.CustomLogSender

/**
 * The custom log of the home-link done screen: its buttons (check, test push, timeline) and its
 * header navigation (back); [action] sends the screen's view with the links added to both modules.
 */
class HomeLinkDoneController(context: Context) {
    @JvmField
    val sender = CustomLogSender(context)

    @JvmField
    val buttonAction = ButtonAction(sender)

    @JvmField
    val navigationAction = NavigationAction(sender)

    fun action() {
        val modules = CustomLogList<Any>()
        modules.add(buttonAction.get())
        modules.add(navigationAction.get())
        sender.logView("", modules)
    }

    /**
     * Clicks and links here go under the module "f_nav", each button by its lower-case name, such
     * as "testpush".
     */
    class ButtonAction(sender: CustomLogSender) : HomeLinkLogModule<ButtonAction.ButtonType>("f_nav", sender) {
        enum class ButtonType { CHKBTN, TESTPUSH, TLEDBTN }
    }

    class NavigationAction(sender: CustomLogSender) : HomeLinkLogModule<NavigationAction.NavigationType>("h_nav", sender) {
        enum class NavigationType { BACK }
    }
}
