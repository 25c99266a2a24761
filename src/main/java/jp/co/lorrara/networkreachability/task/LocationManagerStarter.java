/*
 * Runnable that starts platform LocationManager updates for a SingleLocationTask that has no
 * location yet. It takes the task's LocationListenerHolder and registers GPS updates on
 * gnssListeners[0] and network updates on gnssListeners[1]. Each runs every 1000 ms with no
 * distance filter, delivered on the current thread's looper.
 */
package jp.co.lorrara.networkreachability.task;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import jp.co.lorrara.networkreachability.utils.DebugLog;

public final class LocationManagerStarter implements Runnable {
    public final SingleLocationTask task;

    public LocationManagerStarter(SingleLocationTask singleLocationTask) {
        this.task = singleLocationTask;
    }

    @Override
    public final void run() {
        Location lastLocation;
        DebugLog.logInfo("a0", "check if turn locationManager on");
        // If the task already holds a location, nothing is started and no provider is touched.
        lastLocation = this.task.lastLocation;
        if (lastLocation == null) {
            DebugLog.logInfo("a0", "start locationManager task");
            LocationListenerHolder locationTask = this.task.locationTask;
            // A provider is registered only when its permission is granted and the provider is
            // enabled, so one, both or neither may start.
            if (ContextCompat.checkSelfPermission(locationTask.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && locationTask.locationManager.isProviderEnabled("gps")) {
                DebugLog.logInfo("k", "start startLocationListener.");
                locationTask.locationManager.requestLocationUpdates("gps", 1000L, 0.0f, locationTask.gnssListeners[0], Looper.myLooper());
            }
            if (ContextCompat.checkSelfPermission(locationTask.context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && locationTask.locationManager.isProviderEnabled("network")) {
                locationTask.locationManager.requestLocationUpdates("network", 1000L, 0.0f, locationTask.gnssListeners[1], Looper.myLooper());
            }
        }
    }
}
