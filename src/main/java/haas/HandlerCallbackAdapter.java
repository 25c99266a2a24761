/*
 * Forwards each connectivity change to the owner's Handler as message code 1 carrying the Boolean
 * state, so it is handled on that handler's thread instead of the caller's.
 */
package haas;

import android.os.Handler;

public final class HandlerCallbackAdapter implements ConnectivityMonitor.Listener {
    public final HandlerOwner owner;

    public HandlerCallbackAdapter(HandlerOwner handlerOwner) {
        this.owner = handlerOwner;
    }

    @Override
    public final void onChanged(boolean connected) {
        Handler handler = this.owner.handler;
        handler.sendMessage(handler.obtainMessage(1, Boolean.valueOf(connected)));
    }
}
