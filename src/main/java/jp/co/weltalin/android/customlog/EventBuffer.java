/*
 * Base for event buffers: producers fill the queue through addEvent, a worker thread drains it,
 * and subclasses persist, trim, flush and delete stored events, with running and flushPending read
 * by the worker.
 */
package jp.co.weltalin.android.customlog;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public abstract class EventBuffer{
    public boolean flushPending = false;
    public volatile boolean running = true;
    public static final TimeUnit pollUnit = TimeUnit.MILLISECONDS;
    public CustomLogPrivate store = null;
    public LinkedBlockingQueue queue = null;

    public EventBuffer() {
        queue = new LinkedBlockingQueue();
        store = CustomLogPrivate.getInstance();
    }

    /**
     * Compares whole seconds since store.lastFlushTime with the interval: a last flush at 1000 s
     * and a current time of 1060 s is due for 60 but not for 90.
     */
    public static boolean isFlushDue(EventBuffer eventBuffer, long intervalSeconds) {
        eventBuffer.getClass();
        return System.currentTimeMillis() / 1000L - eventBuffer.store.lastFlushTime >= intervalSeconds;
    }

    public abstract void prepareToFlush(JSONArray jsonArray, ArrayList ids);

    public abstract void persist(CustomLogEvent event);

    public abstract void trim();

    public abstract void addEvent(CustomLogEvent event);

    public abstract void deleteEvents(ArrayList<Integer> ids);

    public abstract void cleanup();

    public abstract boolean isAvailable();

    public abstract boolean isFull();

    public abstract void clearCallback();
}
