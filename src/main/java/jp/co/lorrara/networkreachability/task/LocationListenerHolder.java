/*
 * Owns two GNSS listeners that both forward to the same callback, together with the
 * LocationManager they register with.
 */
package jp.co.lorrara.networkreachability.task;

import android.content.Context;
import android.location.LocationManager;

import jp.co.lorrara.networkreachability.utils.DebugLog;

public final class LocationListenerHolder {

    public final LocationListener2 callback;

    public final Context context;

    public final LocationManager locationManager;

    public static final int FLAG_NONE = 0;

    /**
     * Both listeners point back to this holder, so either one delivers fixes to callback.
     */
    public final GnssLocationListener[] gnssListeners = new GnssLocationListener[]{
            new GnssLocationListener(this),
            new GnssLocationListener(this)};

    public LocationListenerHolder(Context context, LocationListener2 callback) {
        this.context = context;
        this.callback = callback;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Does nothing when no LocationManager was available. Otherwise it unregisters both listeners
     * and then clears both slots, so later code sees null entries.
     */
    public final void stopUpdates() {
        if (this.locationManager == null) return;
        this.locationManager.removeUpdates(this.gnssListeners[0]);
        this.locationManager.removeUpdates(this.gnssListeners[1]);
        this.gnssListeners[0] = null;
        this.gnssListeners[1] = null;
        DebugLog.logInfo("k", "stop gnssListener.");
    }
}
