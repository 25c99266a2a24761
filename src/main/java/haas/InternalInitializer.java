/*
 * Builds the process's only EventStreamSender under the singleton's lock, wiring its context,
 * queue and tracker before the retry task is started once. It then replaces EventLogger's static
 * sender with one that turns each event map into a UserActionTask on that sender's executor.
 */
package haas;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import jp.co.weltalin.android.yas.core.BufferDatabaseInitializer;

import org.json.JSONObject;

/**
 * Starts the YAS core once per process (from YASInitContentProvider): the buffer database, the
 * stream sender with its tracker and queue, one run of the retry loop for what an earlier process
 * left stored, and the user-action logger's hand-over (EventLogger.sender), which sends each
 * event as a "yas_useractionpool" record.
 */
public final class InternalInitializer {
    private static InternalInitializer instance;

    public EventStreamSender sender;

    /**
     * Synchronized on the class, so concurrent first calls create a single instance.
     */
    public static synchronized InternalInitializer getInstance() {
        if (instance == null) {
            instance = new InternalInitializer();
        }
        return instance;
    }

    public static void initialize(Context context) {
        final InternalInitializer initializer = getInstance();
        // The instance lock makes the null check and the build one step, so two concurrent calls
        // build only one sender.
        synchronized (initializer) {
            // A null context returns before EventLogger.sender is set as well.
            if (context == null) {
                return;
            }
            // The application context is kept when there is one, so the long-lived sender does not
            // hold the caller's context.
            Context appContext = context.getApplicationContext();
            if (appContext == null) {
                appContext = context;
            }
            if (initializer.sender == null) {
                final EventStreamSender sender = new EventStreamSender();
                sender.context = appContext;
                sender.pendingQueue = new EventQueue();
                sender.yasTracker = new YasTracker(new BufferDatabaseInitializer(appContext), sender.pendingQueue);
                initializer.sender = sender;
                // isRunning makes sure the retry task is submitted at most once per sender.
                if (!sender.isRunning) {
                    sender.isRunning = true;
                    sender.executor.execute(sender.retryTask);
                }
            }
        }
        // The hand-over is set on each start of the provider; the sender is built once a process.
        EventLogger.sender = new EventLogger.Sender() {
            @Override
            public void send(String appKey, String sessionId, List<HashMap<String, Object>> events) {
                final EventStreamSender sender = initializer.sender;
                for (HashMap<String, Object> event : events) {
                    final Object ts = event.get("ts");
                    // A missing or non-numeric "ts", such as the String "1700", is replaced by the
                    // current time.
                    final long time = ts instanceof Number ? ((Number) ts).longValue() : System.currentTimeMillis();
                    // Each event is copied before session_id is added, so the caller's maps stay
                    // unchanged.
                    final HashMap<String, Object> params = new HashMap<>(event);
                    params.put("session_id", sessionId);
                    sender.executor.execute(new UserActionTask(sender, appKey, String.valueOf(event.get("action_id")),
                            new JSONObject(params).toString(), time));
                }
            }
        };
    }
}
