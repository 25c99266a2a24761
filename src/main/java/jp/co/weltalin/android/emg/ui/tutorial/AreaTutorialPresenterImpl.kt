/*
 * Turns the area step's events into view calls. It keeps no state of its own beyond the stored
 * login area, and reads the area count from AreaStore when the settings screen returns.
 */
package jp.co.weltalin.android.emg.ui.tutorial

import android.content.Context
import haas.AreaStore
import jp.co.weltalin.android.emg.model.AreaInfo

/**
 * The area step (step 3, after the location step): the set button opens the area settings
 * (request 1002) and, once an area is registered there, the done screen opens; the next button
 * goes on to the done screen as it is. With an area stored at login ("LOGIN_JIS",
 * [temporaryAreaSelectData]) its button registers that area, then the done screen opens; a failed
 * or skipped registration leaves the step as it was. Back returns to the location step.
 */
class AreaTutorialPresenterImpl(
    val view: AreaTutorialActivity,
    val temporaryAreaSelectData: AreaInfo?,
) : AreaTutorialPresenter {
    /**
     * The activity itself serves as the context for AreaStore.
     */
    private val context: Context get() = view

    override fun onSetAreaClick() {
        view.logSetClick()
        view.openAreaSettings()
    }

    override fun onNextClick() {
        view.logNextClick()
        // Buttons are disabled before leaving, so a second tap cannot open the done screen twice.
        view.disableButtons()
        view.openWelcomeDone()
    }

    override fun onCurrentAreaClick() {
        // Without a login area the tap is ignored and not even logged.
        val area = temporaryAreaSelectData ?: return
        view.logYahooSetClick()
        view.disableButtons()
        view.registerArea(area)
    }

    override fun onBackClick() {
        view.logBackClick()
        view.openLocationTutorial()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int) {
        // Only the request code is checked: any return with at least one stored area moves on,
        // whatever resultCode says.
        if (requestCode == REQUEST_AREA_SETTINGS && AreaStore.countAreas(context) > 0) {
            view.disableButtons()
            view.openWelcomeDone()
        }
    }

    override fun onAreaRegistered() {
        view.openWelcomeDone()
    }

    /**
     * Re-enabling the buttons lets the user try again or pick another way.
     */
    override fun onAreaRegisterFailed() {
        view.enableButtons()
    }

    override fun onAreaRegisterCanceled() {
        view.enableButtons()
    }

    companion object {
        const val REQUEST_AREA_SETTINGS = 1002
    }
}
