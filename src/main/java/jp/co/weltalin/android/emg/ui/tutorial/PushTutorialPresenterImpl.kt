/*
 * Decides the notification step's flow from queries on the view and then drives the view. The
 * activity supplies the login checks through PushDependencies.
 */
package jp.co.weltalin.android.emg.ui.tutorial

import android.content.Context

/**
 * The notification step (step 1 after the settings step): on start it starts the update check,
 * logs the page, fades in the next button and offers the zero-tap login once. The next button
 * asks for the notification permission (API 33 and later) and goes on to the location step; a
 * step opened on its own ("exe") ends the tutorial instead. Back closes the app, as the older
 * chain's first step did.
 */
class PushTutorialPresenterImpl(
    private val activity: PushTutorialActivity,
    private val dependencies: PushDependencies,
    private var view: PushTutorialView,
) : PushTutorialPresenter {

    /**
     * The given view replaces the one passed at construction before the step's start calls run on
     * it.
     */
    override fun attachView(view: PushTutorialView) {
        this.view = view
        view.registerBackgroundTask()
        view.logPageView()
        view.fadeInNextButton()
        if (view.isZeroTapAvailable()) {
            view.startZeroTapLogin()
        }
    }

    override fun onSetButtonClick(context: Context) {
        // While the dialog is open, the tap is ignored and not even logged.
        if (view.isDialogShowing()) return
        view.logNextButtonTap()
        // An exe launch ends the tutorial even without the permission. With the permission held,
        // the location step opens; otherwise the permission is asked for.
        when {
            view.isExeLaunch() -> view.completeTutorial()
            view.hasNotificationPermission() -> view.goToLocationTutorial()
            else -> view.requestNotificationPermission()
        }
    }

    override fun onZeroTapLogin(context: Context) {
        // Only a logged-in user's info is synced, using the activity given at construction.
        if (dependencies.isLoggedIn(context)) {
            dependencies.syncUserInfo(activity)
        }
    }

    override fun onBackClick(activity: PushTutorialActivity) {
        view.logBackButtonTap()
        activity.finish()
    }

    override fun onNotificationDialogPositive() {
        view.dismissDialog()
        view.openSettingsGuidance()
    }
}
