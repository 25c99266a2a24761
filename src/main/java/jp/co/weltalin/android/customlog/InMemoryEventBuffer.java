/*
 * Keeps events in memory in a LinkedHashMap keyed by an increasing counter, so iteration runs
 * oldest first. The worker thread calls persist and trim. prepareToFlush hands out up to 40 of the
 * oldest events with their keys, and deleteEvents removes keys by list. cleanup stops the worker
 * and drops the map, after which the methods that check for a null map do nothing.
 */
package jp.co.weltalin.android.customlog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;

public final class InMemoryEventBuffer extends EventBuffer {
    /**
     * Size at which isFull reports true and above which trim removes entries.
     */
    public int maxEvents;
    /**
     * Last key issued; keys start at 1 and restart at 1 after cleanup.
     */
    public int eventCounter;
    public LinkedHashMap<Integer, CustomLogEvent> events;

    @Override
    public final void prepareToFlush(JSONArray events, ArrayList eventKeys) {
        try {
            if (this.events == null) {
                flushPending = false;
                return;
            }
            synchronized (this) {
                int count = 0;
                Iterator<Map.Entry<Integer, CustomLogEvent>> iterator = this.events.entrySet().iterator();
                while (true) {
                    if (iterator.hasNext()) {
                        Map.Entry<Integer, CustomLogEvent> entry = iterator.next();
                        CustomLogEvent event = entry.getValue();
                        events.put(event.toJSON());
                        eventKeys.add(entry.getKey());
                        count++;
                        // Copies at most 40 entries: the 40th one copied ends the loop, so 100
                        // stored events yield only the first 40 keys.
                        if (count < 40) continue;
                    }
                    break;
                }
            }
        } catch (Exception ex) {
            cleanup();
            clearCallback();
            CustomLogUtil.logError("CustomLogInMemoryEventBuffer.prepareToFlush", ex);
        }
    }

    @Override
    public final void persist(CustomLogEvent event) {
        try {
            synchronized (this) {
                if (events != null) {
                    ++eventCounter;
                    events.put(eventCounter, event);
                    // Tells the worker's idle branch that there is something to flush.
                    flushPending = true;
                }
            }
        } catch (Exception ex) {
            cleanup();
            clearCallback();
            CustomLogUtil.logError("CustomLogInMemoryEventBuffer.persist", ex);
        }
    }

    @Override
    public final void trim() {
        try {
            synchronized (this) {
                if (events == null) return;
                // Removes only the oldest entries beyond maxEvents: with maxEvents 100 and 105
                // stored, the first 5 keys go; at exactly 100 nothing is removed.
                int excess = events.size() - maxEvents;
                if (excess <= 0) return;
                Iterator<Integer> keys = events.keySet().iterator();
                int removed = 0;
                while (keys.hasNext() && removed < excess) {
                    Integer key = keys.next();
                    int keyValue = key.intValue();
                    keys.remove();
                    removed++;
                }
            }
        } catch (Exception ex) {
            cleanup();
            clearCallback();
            CustomLogUtil.logError("CustomLogInMemoryEventBuffer.trim", ex);
        }
    }

    @Override
    public final void addEvent(CustomLogEvent event) {
        if (queue != null) {
            queue.offer(event);
        }
    }

    @Override
    public final void deleteEvents(ArrayList<Integer> eventKeys) {
        try {
            synchronized (this) {
                Iterator iterator = eventKeys.iterator();
                while (iterator.hasNext()) {
                    Integer key = (Integer) iterator.next();
                    events.remove(key);
                }
            }
        } catch (Exception ex) {
            cleanup();
            clearCallback();
            CustomLogUtil.logError("CustomLogInMemoryEventBuffer.delete", ex);
        }
    }

    @Override
    public final void cleanup() {
        try {
            running = false;
            if (queue != null) queue.clear();
            // A DUMMY event is offered after the queue is cleared so a worker blocked in poll
            // wakes at once and sees running is false; the worker never persists DUMMY events.
            CustomLogEvent dummy = new CustomLogEvent();
            dummy.setup(CustomLogEvent.CustomLogEventType.DUMMY, 0L, null, null, null, null);
            addEvent(dummy);
            synchronized (this) {
                events = null;
                eventCounter = 0;
            }
        } catch (Exception ex) {
            CustomLogUtil.logError("CustomLogInMemoryEventBuffer.cleanup", ex);
        }
    }

    @Override
    public final boolean isAvailable() {
        return events != null;
    }

    @Override
    public final boolean isFull() {
        return events != null && events.size() >= maxEvents;
    }

    @Override
    public final void clearCallback() {
        // Detaches this buffer from the store.
        store.eventBuffer = null;
    }
}
