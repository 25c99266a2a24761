/*
 * Processes connection messages on a looper for one ConnectionManager, branching on the message's
 * what after checking arg1 against the manager's generation counter. Kinds 3, 4 and 5 hand a
 * ConnectionResult to the failure listener. Kind 6 reports an error code and disconnects. Kinds 1,
 * 2 and 7 carry a PendingCallback whose result is delivered, after which the callback is finished.
 */
package haas;

import android.app.PendingIntent;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionHandler extends HandlerBase {
    public final ConnectionManager client;

    public ConnectionHandler(ConnectionManager connectionManager, Looper looper) {
        super(looper);
        this.client = connectionManager;
    }

    @Override
    public final void handleMessage(Message message) {
        // arg1 holds the generation the message was posted under. Once the manager's counter has
        // moved on, the message is stale: kinds 1, 2 and 7 only finish their callback, and every
        // other kind is dropped.
        if (this.client.generation.get() != message.arg1) {
            int what = message.what;
            if (what != 2 && what != 1 && what != 7) {
                return;
            }
            PendingCallback pendingCallback = (PendingCallback) message.obj;
            pendingCallback.finish();
            return;
        }
        int what = message.what;
        // Kinds 1, 4, 5 and 7 are handled only while the client is ready; otherwise message.obj is
        // finished as a PendingCallback and handling stops.
        readyCheck:
        {
            if (what != 1 && what != 7) {
                if (what == 4) {
                    this.client.getClass();
                } else if (what != 5) {
                    break readyCheck;
                }
            }
            if (!this.client.isReady()) {
                PendingCallback pendingCallback = (PendingCallback) message.obj;
                pendingCallback.finish();
                return;
            }
        }
        int what1 = message.what;
        PendingIntent pendingIntent = null;
        // Kind 4 first stores the result code from arg2 as the manager's current result, then
        // reports it below.
        if (what1 == 4) {
            this.client.connectionResult = new ConnectionResult(message.arg2);
            ConnectionManager connectionManager = this.client;
            bindCheck:
            {
                if (!connectionManager.serviceBound && (!TextUtils.isEmpty(connectionManager.getServiceName()) && !TextUtils.isEmpty(null))) {
                    try {
                        Class.forName(connectionManager.getServiceName());
                    } catch (ClassNotFoundException unused) {
                        break bindCheck;
                    }
                    ConnectionManager connectionManager2 = this.client;
                    if (!connectionManager2.serviceBound) {
                        connectionManager2.setState(3, null);
                        return;
                    }
                }
            }
            ConnectionResult connectionResult = this.client.connectionResult;
            // A null stored result is replaced with a new result of code 8, so the failure
            // listener always receives a non-null value.
            ConnectionResult connectionResult1 = connectionResult == null ? new ConnectionResult(8) : connectionResult;
            this.client.failureListener.onFailure(connectionResult1);
            this.client.getClass();
            System.currentTimeMillis();
            return;
        }
        // Kind 5 reports the result already stored on the manager, with the same code 8 fallback.
        if (what1 == 5) {
            ConnectionResult connectionResult2 = this.client.connectionResult;
            ConnectionResult connectionResult3 = connectionResult2 == null ? new ConnectionResult(8) : connectionResult2;
            this.client.failureListener.onFailure(connectionResult3);
            this.client.getClass();
            System.currentTimeMillis();
            return;
        }
        if (what1 == 3) {
            Object obj = message.obj;
            // The resolution is attached only when obj is a PendingIntent; any other object leaves
            // it null.
            PendingIntent resolution = obj instanceof PendingIntent ? (PendingIntent) obj : pendingIntent;
            ConnectionResult connectionResult4 = new ConnectionResult(message.arg2, resolution);
            this.client.failureListener.onFailure(connectionResult4);
            this.client.getClass();
            System.currentTimeMillis();
            return;
        }
        // Kind 6 moves the manager to state 5, passes the code in arg2 to the optional callback,
        // disconnects, and then dispatches 5 and 1 through the manager.
        if (what1 == 6) {
            this.client.setState(5, null);
            ConnectionManager.Callback callback = this.client.callback;
            if (callback != null) {
                callback.onError(message.arg2);
            }
            this.client.disconnect();
            ConnectionManager.dispatch(this.client, 5, 1, null);
            return;
        }
        // A kind 2 message that arrives while not connected only finishes its callback.
        if (what1 == 2 && !this.client.isConnected()) {
            PendingCallback pendingCallback = (PendingCallback) message.obj;
            pendingCallback.finish();
            return;
        }
        int what2 = message.what;
        // Only kinds 1, 2 and 7 go on to callback delivery; every other kind ends here.
        if (what2 != 2 && what2 != 1 && what2 != 7) {
            new Exception();
            return;
        }
        PendingCallback pendingCallback = (PendingCallback) message.obj;
        Boolean result;
        // The result is read under the callback's lock, while dispatch itself runs outside it.
        synchronized (pendingCallback) {
            result = pendingCallback.result;
            if (pendingCallback.completed) {
                pendingCallback.toString();
            }
        }
        // A null result skips dispatch, but the callback is still marked completed and finished.
        if (result != null) {
            pendingCallback.dispatch();
        }
        synchronized (pendingCallback) {
            pendingCallback.completed = true;
        }
        pendingCallback.finish();
    }
}
