/*
 * Process-wide client that queues IPC requests on a current connection and hands back each
 * request's completion task. The single instance is created lazily from the application context
 * with a one-thread scheduled executor.
 */
package haas;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class MessengerIpcClient {
    public final Context appContext;

    public int nextRequestId = 1;

    public final ScheduledExecutorService executor;
    public IpcConnection messageQueue = new IpcConnection(this);

    /**
     * Locks on the class so concurrent first calls create one instance; later calls ignore their
     * context.
     */
    public static MessengerIpcClient getInstance(Context context) {
        synchronized (MessengerIpcClient.class) {
            if (instance == null) {
                instance = new MessengerIpcClient(context,
                        Executors.unconfigurableScheduledExecutorService(
                                Executors.newScheduledThreadPool(1, new NamedThreadFactory("MessengerIpcClient"))));
            }
            return instance;
        }
    }

    public MessengerIpcClient(Context context, ScheduledExecutorService scheduledExecutorService) {
        executor = scheduledExecutorService;
        appContext = context.getApplicationContext();
    }

    /**
     * Synchronized so swapping the connection and sending happen as one step for concurrent
     * callers.
     */
    public final synchronized TaskCompleter enqueue(final IpcRequest request) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            "Queueing ".concat(request.toString());
        }

        boolean scheduled = messageQueue.trySend(request);
        if (!scheduled) {
            // 受け付けられなかった場合は新しい接続で送り直す
            (messageQueue = new IpcConnection(this)).trySend(request);
        }
        // Returns the request's own task, so the caller can wait on it whichever connection took
        // the request.
        return request.completion.task;
    }

    private static final String TAG = "MessengerIpcClient";

    public static MessengerIpcClient instance;
}
