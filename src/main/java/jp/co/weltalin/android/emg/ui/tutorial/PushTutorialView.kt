/*
 * The calls the notification step's presenter makes: logging, the dialog and settings, the
 * zero-tap login, permission checks and the screens it moves to.
 */
package jp.co.weltalin.android.emg.ui.tutorial

/** The tutorial's notification step (PushTutorialActivity) as its presenter drives it. */
interface PushTutorialView {
    fun logPageView()
    fun logNextButtonTap()
    fun logBackButtonTap()
    fun openSettingsGuidance()
    fun openSettings(requestCode: Int)
    fun goToLocationTutorial()
    fun isDialogShowing(): Boolean
    fun dismissDialog()
    fun fadeInNextButton()
    fun isZeroTapAvailable(): Boolean
    fun startZeroTapLogin()
    fun registerBackgroundTask()
    fun completeTutorial()
    fun isExeLaunch(): Boolean
    fun showNotificationDialog()
    fun requestNotificationPermission()
    fun hasNotificationPermission(): Boolean
}
