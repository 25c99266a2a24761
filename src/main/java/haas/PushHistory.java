/*
 * isNewEvent keeps a map in memory from "type:eventId" to the newest time seen, and the map is
 * lost when the process ends. save writes three keys for each type to the preferences.
 */
package haas;

import android.content.Context;

import java.util.HashMap;

/**
 * The pushes received: an event (type and id) counts as new unless it was already received at that
 * time or later in this process, so a repeated delivery is not recorded twice; save keeps, per type,
 * when it was last received and the area it was for (preferences "push_history").
 */
public final class PushHistory {
    private static final HashMap<String, Long> received = new HashMap<>();

    private PushHistory() {
    }

    /**
     * Synchronized so that two deliveries of one event cannot both pass. For example, type "eq"
     * with id 5 at time 100 is new; the same event at 100 or 90 is not; at 120 it is new again,
     * and 120 becomes the stored time.
     */
    public static synchronized boolean isNewEvent(int eventId, long time, String type) {
        String key = type + ":" + eventId;
        Long last = received.get(key);
        if (last != null && last >= time) {
            return false;
        }
        received.put(key, time);
        return true;
    }

    public static void save(Context context, String type, String jis, Boolean isNew) {
        // apply writes in the background. A null isNew is stored as false, and the time saved is
        // the moment of saving, not the time of the push.
        context.getSharedPreferences("push_history", Context.MODE_PRIVATE).edit()
                .putLong(type + "_time", System.currentTimeMillis())
                .putString(type + "_jis", jis)
                .putBoolean(type + "_new", Boolean.TRUE.equals(isNew))
                .apply();
    }
}
