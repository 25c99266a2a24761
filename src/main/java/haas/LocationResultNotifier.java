/*
 * Delivers one fixed location result to each listener the relay hands it, by calling
 * onLocationResult with the stored result.
 */
package haas;

import com.google.android.gms.location.LocationResult;

public final class LocationResultNotifier implements ListenerRelay.Notifier {

    public final LocationResult locationResult;

    public LocationResultNotifier(final LocationResult locationResult) {
        this.locationResult = locationResult;
    }

    @Override
    public final void deliver(final LocationResultListener listener) {
        listener.onLocationResult(this.locationResult);
    }
}
