/*
 * Runs the worker loop for one EventBuffer: it waits on the buffer's queue, persists each real
 * event, and decides when to ask the store to flush or to trim. The loop ends when running turns
 * false. Any throwable shuts the buffer down and detaches it from the store.
 */
package jp.co.weltalin.android.customlog;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class EventQueueThread implements Runnable {
    public final EventBuffer eventBuffer;
    public final long flushIntervalSeconds;

    public EventQueueThread(EventBuffer eventBuffer) {
        this.eventBuffer = eventBuffer;
        this.flushIntervalSeconds = eventBuffer.store.flushIntervalSeconds;
    }

    @Override
    public final void run() {
        try {
            CustomLogEvent event = null;
            while (eventBuffer.running) {
                eventBuffer.getClass();
                try {
                    // Poll timeout in milliseconds: an interval of 30 s waits 30000 ms, while an
                    // interval of 0 or a negative one waits 1000 ms.
                    long timeoutMillis = flushIntervalSeconds >= 1L ? flushIntervalSeconds * 1000L : 1000L;
                    LinkedBlockingQueue queue = eventBuffer.queue;
                    TimeUnit pollUnit = EventBuffer.pollUnit;
                    event = (CustomLogEvent) queue.poll(timeoutMillis, pollUnit);
                } catch (Exception ex) {
                    CustomLogUtil.logException(ex);
                    CustomLogUtil.logWarning();
                }
                if (event != null && event.type != CustomLogEvent.CustomLogEventType.DUMMY) {
                    eventBuffer.persist(event);
                    if (eventBuffer.store.isNetworkConnected() && EventBuffer.isFlushDue(eventBuffer, flushIntervalSeconds)) {
                        eventBuffer.store.flush();
                    }
                    // A full buffer is emptied by a flush when the network is connected and shrunk
                    // by trim when it is not, so it cannot grow without limit.
                    if (eventBuffer.isFull()) {
                        if (!eventBuffer.store.isNetworkConnected()) {
                            eventBuffer.trim();
                        } else {
                            eventBuffer.store.flush();
                        }
                    }
                } else if (eventBuffer.flushPending && EventBuffer.isFlushDue(eventBuffer, 60L) && EventBuffer.isFlushDue(eventBuffer, flushIntervalSeconds)) {
                    // Reached on a poll timeout or a DUMMY event: pending events are flushed only
                    // when both 60 s and the configured interval have passed since the last flush.
                    eventBuffer.store.flush();
                }
            }
        } catch (Throwable t) {
            CustomLogUtil.logError("CustomLogEventBuffer.startQueueThread.thread.run", t);
            eventBuffer.cleanup();
            eventBuffer.clearCallback();
        }
        eventBuffer.getClass();
    }
}
