/*
 * Adapts the back-press callback block to the presenter, which does the logging and the
 * navigation; the callback argument itself is not used.
 */
package jp.co.weltalin.android.emg.ui.tutorial

import androidx.activity.OnBackPressedCallback

/** Back on the area step (the addCallback block): logged, then the location step opens again. */
class AreaTutorialBackPressedCallback(private val activity: AreaTutorialActivity) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        activity.presenter.onBackClick()
    }
}
