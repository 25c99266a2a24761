/*
 * Named task that hands the frame handler to the connection's listener. If that throws
 * IOException, the failure is logged with the peer and error code 2 is sent on the handler.
 */
package haas;

import java.io.IOException;

public final class Http2ReaderTask extends NamedTask {
    public final StatusReporter connection;
    public final FrameHandler handler;

    public Http2ReaderTask(String str, StatusReporter statusReporter, FrameHandler frameHandler) {
        super(str, true);
        this.connection = statusReporter;
        this.handler = frameHandler;
    }

    @Override
    public final long runTask() {
        try {
            // the called method declares no IOException; this lets the catch below compile
            if (false) {
                throw (IOException) null;
            }
            this.connection.listener.receive(this.handler);
        } catch (IOException e) {
            Logger logger = Logger.LOGGER;
            Logger currentLogger = Logger.LOGGER;
            String message = "Http2Connection.Listener failure for " + this.connection.peer;
            currentLogger.getClass();
            // Logged at level 4 with the exception attached; the message names the peer so
            // failures can be told apart per connection.
            Logger.log(4, message, e);
            try {
                if (false) {
                    throw (IOException) null;
                }
                // A second IOException while reporting is swallowed, so runTask returns -1 on
                // every path.
                this.handler.sendError(2, e);
            } catch (IOException ignored) {
            }
        }
        return -1L;
    }
}
