/*
 * A Runnable that holds the manager, activity, id and callback. run() reports straight to the
 * callback on whatever thread executes it, so a callback that touches views needs to be run on the
 * main thread.
 */
package haas;

import android.app.Activity;

/** One queued request on the shared connection; its callback is told when the request has run. */
public final class ConnectionTask implements Runnable {
    public final ConnectionManager manager;
    public final Activity activity;
    public final String id;
    public final ConnectionCallback callback;

    public ConnectionTask(ConnectionManager manager, Activity activity, String id, ConnectionCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.id = id;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onFinished();
    }
}
