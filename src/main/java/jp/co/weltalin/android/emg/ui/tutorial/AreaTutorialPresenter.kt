/*
 * The contract the area step's activity calls: button taps, the settings result and the outcome of
 * registering the stored area.
 */
package jp.co.weltalin.android.emg.ui.tutorial

/** What the area step's screen tells its presenter. */
interface AreaTutorialPresenter {
    fun onSetAreaClick()
    fun onNextClick()
    fun onCurrentAreaClick()
    fun onBackClick()
    fun onActivityResult(requestCode: Int, resultCode: Int)
    fun onAreaRegistered()
    fun onAreaRegisterFailed()
    fun onAreaRegisterCanceled()
}
