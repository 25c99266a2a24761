/*
 * Single shared bus that hands update actions to registered listeners. postUpdate casts each
 * listener to TelephonyInfoCollector. For the cell-info update action, it stores the timestamp on
 * the collector and sends message 1001 to the collector's handler.
 */
package jp.co.lorrara.networkreachability.eventbus;

import android.os.Handler;

import java.util.ArrayList;

import jp.co.lorrara.networkreachability.task.TelephonyInfoCollector;
import jp.co.lorrara.networkreachability.utils.DebugLog;

public final class EventBus {
    public static EventBus instance;
    /**
     * Listeners are never removed; one registered twice is notified twice.
     */
    public final ArrayList listeners = new ArrayList<>();

    /**
     * The shared bus, created on first use under the class lock like the tasks do.
     */
    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public final void register(EventListener2 listener) {
        listeners.add(listener);
    }

    public final void postUpdate(String action, long timestamp) {
        // The debug line is logged for every listener and every action, including actions that are
        // then ignored.
        for (EventListener2 listener : (ArrayList<EventListener2>) listeners) {
            TelephonyInfoCollector collector = (TelephonyInfoCollector) listener;
            DebugLog.logError(
                    "EVENT_TAG",
                    (new StringBuilder())
                            .append("eventbus update:")
                            .append(action).toString());
            if (!TelephonyInfoCollector.UPDATE_CELL_INFO_ACTION
                    .equals(action)) {
                continue;
            }
            collector.registeredCellTimestamp = timestamp;
            Handler collectorHandler = collector.handler;
            // A collector without a handler still gets the new timestamp.
            if (collectorHandler != null) {
                collectorHandler.sendEmptyMessage(1001);
            }
        }
    }
}
