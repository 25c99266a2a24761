/*
 * The calls the area step's presenter makes on its screen: logging, button states and fades, the
 * area name and hint, and the screens it opens.
 */
package jp.co.weltalin.android.emg.ui.tutorial

import jp.co.weltalin.android.emg.model.AreaInfo

/** The tutorial's area step (AreaTutorialActivity) as its presenter drives it. */
interface AreaTutorialView {
    fun logStep3Start()
    fun logPageView()
    fun openHelpScreen()
    fun setupWindow()
    fun fadeInPrimaryButton()
    fun fadeInSecondButton()
    fun hideSetButton()
    fun showAreaName(areaName: String)
    fun setPrimaryButtonText()
    fun showHintText()
    fun enableButtons()
    fun disableButtons()
    /**
     * Takes a nullable area, though the presenter passes only a stored one.
     */
    fun registerArea(areaInfo: AreaInfo?)
    fun openAreaSettings()
    fun openLocationTutorial()
    fun openWelcomeDone()
    fun logBackClick()
    fun logSetClick()
    fun logNextClick()
    fun logYahooSetClick()
}
