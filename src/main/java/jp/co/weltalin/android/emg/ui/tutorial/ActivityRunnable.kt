/*
 * Opens the notification settings after being posted, but skips this once the step is finishing,
 * since it runs later than the post.
 */
package jp.co.weltalin.android.emg.ui.tutorial

/** Opens the app's notification settings from the notification step, with [requestCode] for the result. */
class ActivityRunnable(private val activity: PushTutorialActivity, private val requestCode: Int) : Runnable {
    override fun run() {
        if (!activity.isFinishing) activity.openSettings(requestCode)
    }
}
