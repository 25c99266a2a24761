/*
 * Wraps one link module so that link names and click names both come from the same enum constants,
 * which keeps the view log and the click logs in step.
 */
package jp.co.weltalin.android.emg.timeline.setting.home

import java.util.Locale
import jp.co.weltalin.android.customlog.CustomLogLinkModuleCreator
import jp.co.weltalin.android.customlog.CustomLogMap
import jp.co.weltalin.android.customlog.CustomLogSender

/**
 * One custom-log module of the home-link screens: the links the screen shows (each at its
 * position, logged under its constant's lower-case name) and the clicks on them, sent through
 * the screen's sender.
 */
open class HomeLinkLogModule<T : Enum<T>>(@JvmField val module: String, @JvmField val sender: CustomLogSender) {
    private val creator = CustomLogLinkModuleCreator(module)

    fun addLink(position: Int, type: T) {
        // Example: addLink(2, CHKBTN) adds link "chkbtn" at position "2", the same pair that
        // sendClickLog(2, CHKBTN) sends.
        creator.addLinks(slug(type), position.toString())
    }

    /**
     * Adds the same link as addLink, with extra parameters; note that it takes the constant before
     * the position.
     */
    fun addLinkWithParams(type: T, position: Int, params: CustomLogMap<*, *>) {
        creator.addLinks(slug(type), position.toString(), params)
    }

    fun sendClickLog(position: Int, type: T) {
        sender.logClick(module, slug(type), position.toString())
    }

    /** The module with the links added so far, for the screen's view log. */
    fun get(): CustomLogMap<*, *> = creator.get()

    private fun slug(type: T) = type.name.lowercase(Locale.ROOT)
}
