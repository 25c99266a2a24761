/*
 * Receives fused location results and hands the last location of each result to the owning
 * FusedLocationTask through onLocationUpdate.
 */
package jp.co.lorrara.networkreachability.task;

import android.location.Location;

import com.google.android.gms.location.LocationResult;

import com.google.android.gms.location.LocationCallback;

public final class FusedLocationCallback extends LocationCallback {
    public final FusedLocationTask task;

    public FusedLocationCallback(FusedLocationTask fusedLocationTask) {
        this.task = fusedLocationTask;
    }

    @Override
    public final void onLocationResult(LocationResult locationResult) {
        super.onLocationResult(locationResult);
        // A null result is dropped here, so the task never receives a result-less callback.
        if (locationResult == null) {
            return;
        }
        Location location = locationResult.getLastLocation();
        this.task.onLocationUpdate(location);
    }
}
