/*
 * Checks the connection before the web view loads a link. While ConnectionUtil reports a
 * connection, navigate returns false so the web view goes ahead; otherwise it shows a short toast
 * and returns true to consume the link.
 */
package haas;

import android.app.Application;
import android.widget.Toast;

/**
 * Decides, for the modal web view's UrlHandler, whether a link is taken before the web view loads
 * it: without a network connection the page can't load, so the link is taken and the user is asked
 * to connect and try again.
 */
public final class UrlNavigator {
    public final UrlHandler handler;
    public final ConnectionUtil connection;
    public final Application application;

    public UrlNavigator(UrlHandler handler, ConnectionUtil connection, Application application) {
        this.handler = handler;
        this.connection = connection;
        this.application = application;
    }

    /** True when the link is taken here (offline); false lets the web view handle it. */
    public boolean navigate(String url) {
        if (connection.isConnected()) {
            return false;
        }
        // The toast uses the Application context, so it can appear without an activity reference.
        Toast.makeText(application, "ネットワークに接続したうえで再試行してください。", Toast.LENGTH_SHORT).show();
        return true;
    }
}
