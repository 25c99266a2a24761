/*
 * start() fills the shared manager synchronously: the client becomes the activity's application
 * context, and then connecting is reset to false. No callback or thread is involved.
 */
package haas;

import android.app.Activity;

/** Makes the shared connection for a screen: the client is the screen's application context. */
public final class ConnectionStarter {
    private final Activity activity;
    private final ConnectionManager manager;

    public ConnectionStarter(Activity activity, ConnectionManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    public void start() {
        manager.client = activity.getApplicationContext();
        manager.connecting = false;
    }
}
