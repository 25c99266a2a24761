/*
 * One listener class serves several buttons by kind. Only kind 2 is handled; other kinds do
 * nothing.
 */
package jp.co.weltalin.android.emg.ui.tutorial

import android.view.View
import androidx.lifecycle.ViewModelProvider
import haas.AnalyticsLogger

/**
 * Click listener of the tutorial screens; kind picks the button. Kind 2, the done screen's next
 * button: logs "nextbtn" of "comp" and tells the screen's view model, which sends it on to home.
 */
class ClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            2 -> {
                val activity = target as WelcomeDoneActivity
                AnalyticsLogger.logClick(activity.customLogSender, "comp", "nextbtn", "0", null)
                // ViewModelProvider on the activity returns the instance that activity already
                // holds, so the value reaches the screen's collector; tryEmit does not suspend.
                ViewModelProvider(activity)[WelcomeDoneModels.WelcomeDoneViewModel::class.java].events.tryEmit(Unit)
            }
        }
    }
}
