/*
 * One eagerly made instance holds both fields. They are volatile, so a write on one thread is seen
 * by the next reader, and client stays null until ConnectionStarter.start runs.
 */
package haas;

/**
 * The one connection that {@link EiCookieRequestListener#startRequest} shares between its
 * requests: the client once connected, and whether a connection is being made. What the
 * connection reaches is in no file; {@link ConnectionStarter} makes it from the screen.
 */
public final class ConnectionManager {
    private static final ConnectionManager INSTANCE = new ConnectionManager();

    public volatile Object client;
    public volatile boolean connecting;

    public static ConnectionManager getInstance() {
        return INSTANCE;
    }
}
