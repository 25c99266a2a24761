/*
 * Shared logging state and calls for the tutorial steps. The event sender lives in a static field,
 * so the step that set it last owns it until another step replaces it.
 */
package jp.co.weltalin.android.emg.ui.tutorial

import android.app.Activity
import haas.AnalyticsLogger
import haas.AnalyticsScreen
import jp.co.weltalin.android.customlog.CustomLogSender

/**
 * The tutorial steps' logging that the shared [AnalyticsLogger] (page views and clicks) does not
 * cover: the step's event sender, the step's screen view and the log at the tutorial's end.
 */
object TutorialLogUtil {
    /** The event sender of the step on screen ("pgshw" and the step's events). */
    @JvmStatic
    var eventSender: CustomLogSender? = null
        /**
         * Only setUpSender writes it; Java callers read it through the static getter.
         */
        private set

    /** Keeps the step's own event sender, so the step's listeners send their events on it. */
    @JvmStatic
    fun setUpSender(sender: CustomLogSender) {
        eventSender = sender
    }

    /** The step's screen view for the user-action logger, named by the step's screen. */
    @JvmStatic
    fun trackScreen(activity: Activity) {
        // The view is named by the class's simple name, such as "LocationTutorialActivity".
        AnalyticsScreen(6, activity.javaClass.simpleName, "YOUR_SPACE_ID").send()
    }

    /** At the tutorial's end the settings it changed are logged as the daily settings log does. */
    @JvmStatic
    fun finishTutorialLog(activity: Activity) {
        AnalyticsLogger.sendDailyLog(activity)
    }
}
