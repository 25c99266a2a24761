/*
 * Timeout watcher bound to one socket. When time runs out, it closes the socket so that blocked
 * reads or writes end. timeoutException builds the SocketTimeoutException reported to callers and
 * attaches any cause.
 */
package haas;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

public final class SocketTimeout extends TimeoutWatcher {
    public final Socket socket;

    public SocketTimeout(Socket socket) {
        this.socket = socket;
    }

    public final IOException timeoutException(IOException cause) {
        SocketTimeoutException socketTimeoutException = new SocketTimeoutException("timeout");
        if (cause != null) {
            socketTimeoutException.initCause(cause);
        }
        return socketTimeoutException;
    }

    @Override
    public final void onTimedOut() {
        try {
            this.socket.close();
        } catch (AssertionError error) {
            // Only assertion errors judged ignorable are logged, and other assertion errors
            // propagate; ordinary exceptions are always logged as warnings.
            if (!CommonUtils.isIgnorableAssertion(error)) {
                throw error;
            }
            Logs.LOGGER.log(Level.WARNING, "Failed to close timed out socket " + this.socket, (Throwable) error);
        } catch (Exception exception) {
            Logs.LOGGER.log(Level.WARNING, "Failed to close timed out socket " + this.socket, (Throwable) exception);
        }
    }
}
