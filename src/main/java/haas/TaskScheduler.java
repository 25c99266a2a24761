/*
 * Starts with a default event store and a default event cache built with 15, and registers a
 * listener that runs once the deferred connector becomes available.
 */
package haas;

import java.util.ArrayList;

public final class TaskScheduler {
    /**
     * Volatile, so a replacement written on one thread is seen by readers on others; the same
     * holds for cache.
     */
    public volatile EventStore store;
    public final ArrayList listeners;
    public volatile EventCache cache;

    public TaskScheduler(Deferred<Connector> deferred) {
        DefaultEventStore defaultStore = new DefaultEventStore();
        DefaultEventCache defaultCache = new DefaultEventCache(15);
        this.store = defaultStore;
        this.listeners = new ArrayList<>();
        this.cache = defaultCache;
        // Registration is the constructor's last step, so every field is set before the listener
        // can run.
        ConnectorListener listener = new ConnectorListener(this);
        ((DeferredProvider) deferred).whenAvailable(listener);
    }
}
