/*
 * Keeps one process-wide list of listed pushes plus a record of offered events. offer decides by
 * type and id whether a push may be listed, and the removal methods take entries out of items and
 * then tell every registered Listener through Registry, so screens drop the same rows. Callers add
 * to items and to the listeners directly through the public fields. Only offer is synchronized;
 * items and the listener list have no locking of their own, so callers keep them on one thread.
 */
package haas;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The pushes that the push list shows, newest first, shared by the process; the list screens listen
 * to it (Registry) so that entries added or removed elsewhere are mirrored in their adapters.
 */
public final class PushQueue {
    private static final PushQueue instance = new PushQueue();

    public final ArrayList<PushItem> items = new ArrayList<>();
    public final Registry registry = new Registry();
    /**
     * Latest time offered per "type:id" key; this class never removes an entry, so the map grows
     * with each distinct event.
     */
    private final HashMap<String, Long> offered = new HashMap<>();

    public static PushQueue shared() {
        return instance;
    }

    /** A screen that shows the queue. */
    public interface Listener {
        void addToAdapter(PushItem pushItem);

        void removeFromAdapter(PushItem pushItem);
    }

    /** The listening screens. */
    public static final class Registry {
        public final ArrayList<Listener> listeners = new ArrayList<>();

        public void notifyRemoved(PushItem pushItem) {
            // Walks backward so removing a null slot does not shift the listeners still to be
            // visited.
            for (int i = listeners.size() - 1; i >= 0; i--) {
                Listener listener = listeners.get(i);
                if (listener == null) {
                    listeners.remove(i);
                } else {
                    listener.removeFromAdapter(pushItem);
                }
            }
        }
    }

    /**
     * Whether an event goes into the queue: not when the same event (type and id) was already
     * offered at that time or later, so a repeated delivery of one push is listed once.
     */
    public synchronized boolean offer(int eventId, long time, String type) {
        // Example: type "flood" and id 5 give key "flood:5"; with 120 stored, an offer at 100 or
        // 120 is refused, one at 130 is accepted and stores 130. A null type gives "null:5".
        String key = type + ":" + eventId;
        Long last = offered.get(key);
        if (last != null && last >= time) {
            return false;
        }
        offered.put(key, time);
        return true;
    }

    public void clearAll() {
        while (!items.isEmpty()) {
            // Takes the last entry each time, so listeners hear of the entries from the end of the
            // list toward its head, one call each.
            registry.notifyRemoved(items.remove(items.size() - 1));
        }
    }

    /** Removes the entries of the notification with this id. */
    public void removeById(int notificationId) {
        // Backward index loop, so a removal keeps the unvisited indexes valid; every matching
        // entry goes, not only the first.
        for (int i = items.size() - 1; i >= 0; i--) {
            PushItem item = items.get(i);
            if (item.notificationId == notificationId) {
                items.remove(i);
                registry.notifyRemoved(item);
            }
        }
    }

    /**
     * Removes the timeline pushes of one kind: 1 the evacuation local push, 2 the evacuation demo
     * push, 3 the earthquake/tsunami local push and the earthquake demo push.
     */
    public void dismissByKind(int kind) {
        for (int i = items.size() - 1; i >= 0; i--) {
            PushItem item = items.get(i);
            if (kindOf(item.type) == kind) {
                items.remove(i);
                registry.notifyRemoved(item);
            }
        }
    }

    /**
     * Maps a type string to the kind numbers dismissByKind takes; any other type, or null, is 0,
     * so dismissByKind(0) removes every entry that is not one of these timeline pushes.
     */
    private static int kindOf(String type) {
        if ("timeline_evac_local_push".equals(type)) {
            return 1;
        }
        if ("timeline_evac_demo_push".equals(type)) {
            return 2;
        }
        if ("timeline_earthquake_tsunami_local_push".equals(type) || "timeline_earthquake_demo_push".equals(type)) {
            return 3;
        }
        return 0;
    }
}
