/*
 * Buffers the user-action log events of one session and passes them, in order and in batches of at
 * most twenty, to a process-wide sender. Every method that touches pendingLogs is synchronized on
 * the instance. sender is a volatile static field that each flush reads once, so a sender set from
 * another thread is seen by the next flush. The session is identified by id and startTime, and
 * only reset changes them.
 */
package haas;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.weltalin.android.emg.application.BousaiApplication;

/**
 * The user-action logger's event buffer for one application session (LogLevel2 makes it in init):
 * the trackers add each event map to pendingLogs under this object's lock and call
 * flushIfNeeded; LogLevel2's 100 ms tick calls flush; the last stopped activity calls reset.
 * A flush hands the pending events, in order, to the YAS core's sender; while no sender is set
 * the events stay pending, the oldest dropped beyond MAX_PENDING.
 */
public final class EventLogger {
    /** Events handed on in one batch at most; a full batch is sent without waiting for the tick. */
    public static final int BATCH_SIZE = 20;
    /** Events kept while no sender takes them. */
    public static final int MAX_PENDING = 1000;

    /** Takes one batch of events of a session. */
    public interface Sender {
        void send(String appKey, String sessionId, List<HashMap<String, Object>> events);
    }

    /** The YAS core's sender; null until the core is started. */
    public static volatile Sender sender;

    public String id;
    public ArrayList<HashMap<String, Object>> pendingLogs = new ArrayList<>();
    public long startTime;
    public BousaiApplication application;
    public String appKey;

    /** "wifi", "mobile", "other" or "none", from the active network of the application. */
    public final String getConnectionType() {
        // The application serves as the context for the connectivity lookup; with no application
        // set, the answer is "none".
        final Context context = this.application;
        if (context == null) {
            return "none";
        }
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkCapabilities capabilities = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (capabilities == null) {
            return "none";
        }
        // Wi-Fi is checked first, so a network with both Wi-Fi and cellular transport reports
        // "wifi".
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "mobile";
        }
        return "other";
    }

    /** Called after each added event: a full batch is handed on at once. */
    public final synchronized void flushIfNeeded() {
        // With no sender, flush returns at once and the pending list keeps growing until the trim
        // below.
        if (this.pendingLogs.size() >= BATCH_SIZE) {
            flush();
        }
        // Drops the oldest events first: with no sender, 1003 pending events lose index 0 three
        // times and end at 1000. After a flush that had a sender the list is empty, and this loop
        // does nothing.
        while (this.pendingLogs.size() > MAX_PENDING) {
            this.pendingLogs.remove(0);
        }
    }

    /** Hands every pending event to the sender, in batches of at most BATCH_SIZE. */
    public final synchronized void flush() {
        // Read once into a local, so the whole flush uses one sender even if the static field
        // changes meanwhile.
        final Sender sender = EventLogger.sender;
        if (sender == null) {
            return;
        }
        while (!this.pendingLogs.isEmpty()) {
            // Example: 45 pending events go out as batches of 20, 20 and 5.
            final int n = Math.min(BATCH_SIZE, this.pendingLogs.size());
            // The batch is a copy, so clearing the sublist afterwards doesn't empty what the
            // sender got.
            final List<HashMap<String, Object>> batch = new ArrayList<>(this.pendingLogs.subList(0, n));
            sender.send(this.appKey, this.id, batch);
            // Cleared only after send returns, so if send throws, the batch stays pending and a
            // later flush sends it again.
            this.pendingLogs.subList(0, n).clear();
        }
    }

    /** Ends the session: what is pending is handed on, and a new session id and start time begin. */
    public final synchronized void reset() {
        // Flushing first sends the pending events under the old session id. With no sender they
        // stay pending and go out later under the new id.
        flush();
        this.id = CoreLogUtils.generateId();
        this.startTime = System.currentTimeMillis();
    }

    /** Writes each added event to the log at debug levels. */
    public static void onEventAdded(final HashMap map) {
        if (LogLevel2.defaultLevel >= 20) {
            // String.valueOf writes "null" for a null map instead of throwing.
            Log.d(CoreLogUtils.loggerTag, String.valueOf(map));
        }
    }
}
