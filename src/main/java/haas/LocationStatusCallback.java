/*
 * Forwards location service callbacks: a status result completes the completer, and a disconnect
 * clears the listener handle.
 */
package haas;

import com.google.android.gms.internal.location.zzl;

public final class LocationStatusCallback extends LocationCallbackStub {
    public final Completer completer;
    public final ListenerHandle handle;

    public LocationStatusCallback(Completer completer, ListenerHandle handle) {
        this.completer = completer;
        this.handle = handle;
    }

    @Override
    public final void onStatusResult(zzl result) {
        // Passes the result's status field a with a null value, so the completer gets only the
        // status.
        EntityMapper.setResult(result.a, null, this.completer);
    }

    @Override
    public final void onDisconnected() {
        this.handle.clear();
    }
}
