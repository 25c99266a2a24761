/*
 * The contract the notification step's activity calls: attaching its view (which also starts the
 * step), its buttons, the zero-tap result and back.
 */
package jp.co.weltalin.android.emg.ui.tutorial

import android.content.Context

/** What the notification step's screen tells its presenter. */
interface PushTutorialPresenter {
    fun attachView(view: PushTutorialView)
    fun onSetButtonClick(context: Context)
    fun onZeroTapLogin(context: Context)
    fun onBackClick(activity: PushTutorialActivity)
    /** The positive button of the notification dialog: the app's notification settings. */
    fun onNotificationDialogPositive()
}
