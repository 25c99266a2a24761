/*
 * track prefers the database. The DAO is read under the BufferDatabaseHolder.class lock and, when
 * present, takes the whole list. Otherwise the list goes to the fallback queue, or is dropped when
 * that is null too.
 */
package haas;

import java.util.ArrayList;

import jp.co.weltalin.android.yas.core.BufferDatabaseHolder;
import jp.co.weltalin.android.yas.core.BufferDatabaseInitializer;

/**
 * Keeps payloads in the YAS buffer database (built by its initializer) until the sender's retry
 * loop sends them; with no database the payloads go to the sender's in-memory queue.
 */
public final class YasTracker {
    public final BufferDatabaseInitializer initializer;
    public final EventQueue fallback;

    public YasTracker(BufferDatabaseInitializer initializer, EventQueue fallback) {
        this.initializer = initializer;
        this.fallback = fallback;
    }

    public final void track(ArrayList<String> events) {
        synchronized (BufferDatabaseHolder.class) {
            TimestampStore store = BufferDatabaseHolder.logDao;
            if (store != null) {
                store.insert(events);
                return;
            }
        }
        // Reached outside the lock, and only when no DAO was set.
        if (this.fallback != null) {
            this.fallback.enqueue(events);
        }
    }
}
