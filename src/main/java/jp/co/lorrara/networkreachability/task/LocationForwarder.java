/*
 * Connects platform location callbacks to a LocationManagerTask. Each new location is handed
 * straight to the owner's onLocationUpdate on whatever thread the listener is called on. Status
 * changes and provider enable or disable events are only logged.
 */
package jp.co.lorrara.networkreachability.task;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import jp.co.lorrara.networkreachability.utils.DebugLog;

public final class LocationForwarder implements LocationListener {

    public final LocationManagerTask owner;

    public LocationForwarder(LocationManagerTask owner) {
        this.owner = owner;
    }

    public LocationForwarder(LocationManagerTask owner, int flags) {
        this(owner);
    }

    @Override
    public final void onLocationChanged(Location loc) {
        owner.onLocationUpdate(loc);
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
        DebugLog.logInfo("t", "onStatusChanged: " + provider);
    }

    @Override
    public final void onProviderEnabled(String provider) {
        DebugLog.logInfo("t", "onProviderEnabled: " + provider);
    }

    @Override
    public final void onProviderDisabled(String provider) {
        DebugLog.logInfo("t", "onProviderDisabled: " + provider);
    }
}
