/*
 * Relays non-null location fixes from the platform LocationManager to the holder's callback, which
 * must be a SingleLocationTask for the cast to succeed; provider and status events are ignored.
 */
package jp.co.lorrara.networkreachability.task;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import jp.co.lorrara.networkreachability.utils.DebugLog;

public final class GnssLocationListener implements LocationListener {

    /**
     * Holder whose callback receives every forwarded fix.
     */
    public final LocationListenerHolder holder;

    public GnssLocationListener(LocationListenerHolder locationListenerHolder) {
        holder = locationListenerHolder;
    }

    @Override
    public final void onLocationChanged(Location location) {
        // Null fixes are dropped before logging, so onLocationUpdate never receives null.
        if (location == null) {
            return;
        }
        DebugLog.logInfo("k", "LocationManager onLocationChanged:" + location.toString());

        ((SingleLocationTask) holder.callback).onLocationUpdate(location);
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
        // Nothing to do
    }

    @Override
    public final void onProviderEnabled(String provider) {
        // Nothing to do
    }

    @Override
    public final void onProviderDisabled(String provider) {
        // Nothing to do
    }

}
