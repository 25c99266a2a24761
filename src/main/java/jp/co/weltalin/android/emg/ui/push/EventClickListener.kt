/*
 * Logs the tap before starting the detail screen, passing the event's identity along with the
 * history screen's position and area.
 */
package jp.co.weltalin.android.emg.ui.push

import android.content.Intent
import haas.AnalyticsLogger
import jp.co.weltalin.android.emg.model.EventInfo
import jp.co.weltalin.android.emg.view.DetailActivity

/** A tapped event of the push history: logged as the list's event link, then its detail opens. */
class EventClickListener(private val activity: PushHistoryActivity) {
    fun onEventClick(event: EventInfo, position: Int) {
        // The row position goes in as text, as the link's position within the "list" module.
        AnalyticsLogger.logClick(activity.customLogSender, "list", "event", position.toString(), null)
        val intent = Intent(activity, DetailActivity::class.java)
            .putExtra("eventId", event.eventId)
            .putExtra("type", event.type)
            .putExtra("dangerGrade", event.dangerGrade)
            .putExtra("position", activity.position)
            .putExtra("target_jis", arrayOf(activity.jis5Digit))
        activity.startActivity(intent)
    }
}
