/*
 * Keeps the next button disabled until the fade-in ends; start and repeat do nothing.
 */
package jp.co.weltalin.android.emg.ui.tutorial

import android.view.animation.Animation

/** The done screen's last fade-in: the next button can be tapped once it is shown. */
class AnimationListener(private val activity: WelcomeDoneActivity) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        // The button is enabled here, not at start, so it cannot be tapped while it is still
        // fading in.
        activity.binding.nextButton.isEnabled = true
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
