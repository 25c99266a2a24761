/*
 * Holds three link modules of the replace screen on one shared sender. The screen adds links and
 * sends clicks through each module, and send gathers the three into one view log, in the order
 * header, footer, list.
 */
package jp.co.weltalin.android.emg.timeline.setting.home

import android.content.Context
import jp.co.weltalin.android.customlog.CustomLogList
import jp.co.weltalin.android.customlog.CustomLogSender

/**
 * The custom log of the home-link replace screen: its header navigation (back), its footer
 * selection (the check button) and the area list's delete buttons; [send] sends the screen's view
 * with the links added to the three modules.
 */
class HomeLinkReplaceUlt(context: Context) {
    /**
     * One sender serves the view log and every module's clicks.
     */
    @JvmField
    val sender = CustomLogSender(context)

    @JvmField
    val navigationModule = NavigationAction(sender)

    @JvmField
    val selectionModule = SelectionAction(sender)

    @JvmField
    val linkModule = LinkAction(sender)

    fun send() {
        val modules = CustomLogList<Any>()
        modules.add(navigationModule.get())
        modules.add(selectionModule.get())
        modules.add(linkModule.get())
        sender.logView("", modules)
    }

    class NavigationAction(sender: CustomLogSender) : HomeLinkLogModule<NavigationAction.NavigationType>("h_nav", sender) {
        enum class NavigationType { BACK }
    }

    class SelectionAction(sender: CustomLogSender) : HomeLinkLogModule<SelectionAction.SelectionType>("f_nav", sender) {
        enum class SelectionType { CHKBTN }
    }

    /**
     * Delete buttons are logged as "delbtn" in the "list" module, each at the position its caller
     * passes, so several rows share the name and differ by position.
     */
    class LinkAction(sender: CustomLogSender) : HomeLinkLogModule<LinkAction.LinkType>("list", sender) {
        enum class LinkType { DELBTN }
    }
}
