/*
 * Keeps pending payloads in arrival order, each paired with an id from a per-instance counter that
 * starts at 0.
 */
package haas;

import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * The sender's in-memory queue of payloads waiting to be sent when no buffer database is at hand.
 * Callers lock the queue itself around each use of items; each item gets its own id so that a
 * drained batch keeps every payload apart.
 */
public final class EventQueue {
    public final ArrayDeque<StoredEvent> items = new ArrayDeque<>();
    /**
     * Never reset, so ids only rise within one queue instance.
     */
    private long nextId;

    public final synchronized void enqueue(ArrayList<String> events) {
        for (String event : events) {
            this.items.add(new StoredEvent(this.nextId++, event));
        }
    }
}
