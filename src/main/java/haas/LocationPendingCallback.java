/*
 * Receives a Play services status and pending intent and passes both, with the stored completer,
 * to EntityMapper.complete to finish the pending call.
 */
package haas;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;

public final class LocationPendingCallback extends StatusCallbackStub {

    public final Completer callback;

    public LocationPendingCallback(final Completer callback) {
        this.callback = callback;
    }

    @Override
    public final void onStatusReceived(final Status status, final PendingIntent pendingIntent) {
        EntityMapper.complete(status, pendingIntent, this.callback);
    }
}
