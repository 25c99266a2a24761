/*
 * Lazily creates one instance per process under a lock. It asks the system ConnectivityManager on
 * every call, so the answer is never cached.
 */
package haas;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network connection, one per process (the modal web view's link navigator asks it
 * before a link is loaded).
 */
public final class ConnectionUtil {
    private static ConnectionUtil instance;

    public final Context context;

    private ConnectionUtil(Context context) {
        // Only the first caller's context is used, and only as its application context. Contexts
        // passed to later getInstance calls are ignored, and no activity is kept alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized ConnectionUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ConnectionUtil(context);
        }
        return instance;
    }

    /** Whether a network is connected now. */
    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and the absence of an active network both give false.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
