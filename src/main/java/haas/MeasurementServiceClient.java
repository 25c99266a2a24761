/*
 * Tracks the measurement service connection from the client side: the host, the bound service
 * interface, and a flag that reconnect sets and nothing here clears. Logging goes through a
 * verbose LogChannel reached via logger(), and checkThread guards calls that must run on the main
 * thread.
 */
package haas;

import android.os.IInterface;
import android.os.Looper;
import android.util.Log;

/**
 * Client side of the device measurement service connection: TaskRunner drops a held connection
 * and asks for a new one. Connecting itself belongs to the measurement library, which is not in
 * this build, so reconnect only records that a connection is wanted.
 */
public class MeasurementServiceClient {
    public Object host;
    public IInterface service;
    public boolean reconnectWanted;

    public final class LogChannel {
        public final int priority;

        LogChannel(int priority) {
            this.priority = priority;
        }

        public void log(String message, Object arg) {
            // The message and argument are joined with a colon under the fixed tag at this
            // channel's priority; a null arg prints as "null".
            Log.println(priority, "Measurement", message + ": " + arg);
        }
    }

    public final class ClientLogger {
        public final LogChannel verbose = new LogChannel(Log.VERBOSE);
    }

    private final ClientLogger clientLogger = new ClientLogger();

    public ClientLogger logger() {
        return clientLogger;
    }

    /** The client is driven from the main thread only. */
    public void checkThread() {
        // A thread without a looper has a null myLooper(), which also differs from the main looper
        // and so throws as well.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not on the main thread");
        }
    }

    public void reconnect() {
        reconnectWanted = true;
    }
}
