/*
 * Adapts the back-press block to the notification presenter, passing along the activity it
 * finishes.
 */
package jp.co.weltalin.android.emg.ui.tutorial

import androidx.activity.OnBackPressedCallback

/** Back on the notification step (the addCallback block): the presenter logs it and closes the app. */
class BackPressedCallback(private val activity: PushTutorialActivity) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        activity.presenter.onBackClick(activity)
    }
}
