/*
 * Collects the items of each handed-over batch into one growing list behind a shared queue field.
 */
package haas;

import java.util.ArrayList;

/**
 * The owner of a queue of pending items, to which DeviceIdCallback's task form hands a whole batch
 * (queue.enqueueAll) when it runs.
 */
public class BatchOwner {
    public final Batch queue = new Batch();

    /** The pending items, in the order they were handed over. */
    public static final class Batch {
        private final ArrayList<Object> items = new ArrayList<>();

        /**
         * Synchronized, so batches handed over from different threads are appended whole and never
         * interleaved; an empty batch adds nothing.
         */
        public synchronized void enqueueAll(Iterable<?> batch) {
            for (Object item : batch) {
                items.add(item);
            }
        }
    }
}
