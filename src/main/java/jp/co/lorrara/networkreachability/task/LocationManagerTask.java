/*
 * Gets a location from the platform LocationManager for a SingleLocationTask. isLocationAvailable
 * checks the manager, the looper and the logging-mode permissions. It then registers network
 * updates on listeners[0] and GPS updates on listeners[1], each every 1000 ms with no distance
 * filter, on the caller's looper. locationRequested records that at least one registration was
 * made, and onLocationFound uses it to unregister both listeners once.
 */
package jp.co.lorrara.networkreachability.task;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.util.Map;

import jp.co.lorrara.networkreachability.utils.AppPrefs;
import jp.co.lorrara.networkreachability.utils.DebugLog;
import jp.co.lorrara.networkreachability.utils.LocationPermissions;

public final class LocationManagerTask extends SingleLocationTask {
    public static final int INDEX_NONE = 0;
    public volatile boolean locationRequested;
    /**
     * Two forwarders, one per provider: index 0 serves network and index 1 serves GPS. Both are
     * built with INDEX_NONE, and the same array is used for removal.
     */
    public final LocationForwarder[] listeners;
    public final LocationManager locationManager;

    public LocationManagerTask(Context context, Map map, LocationTaskListener locationTaskListener) {
        super(context, map, locationTaskListener);
        this.listeners = new LocationForwarder[]{new LocationForwarder(this, INDEX_NONE), new LocationForwarder(this, INDEX_NONE)};
        // "location" is the location service name. A null result is reported by
        // isLocationAvailable as "LocationManager null".
        this.locationManager = (LocationManager) context.getSystemService("location");
    }

    @Override
    public final boolean isLocationAvailable(Context context) {
        String cause = null;
        if (this.locationManager == null) {
            cause = "LocationManager null";
        } else {
            Looper looper = Looper.myLooper();
            // Callbacks are delivered on this looper, so the calling thread must have one and must
            // not be the main thread.
            if (looper == null || looper == Looper.getMainLooper()) {
                cause = "Location task must run in a thread backed by a looper";
            } else {
                Boolean enableBackgroundLoggingTest = AppPrefs.getBackgroundLoggingTest(context);
                if (enableBackgroundLoggingTest == null) {
                    cause = "pref_key_enable_background_logging_test's value is null";
                } else {
                    if (enableBackgroundLoggingTest.booleanValue()) {
                        if (!LocationPermissions.hasLocationPermission(context)) {
                            cause = "BackgroundLogging permission(ACCESS_BACKGROUND_LOCATION ACCESS_COARSE_LOCATION) denied...";
                        }
                    } else if (!LocationPermissions.hasCoarseLocationPermission(context)) {
                        cause = "ForegroundLogging permission(ACCESS_COARSE_LOCATION) denied...";
                    }
                    if (cause == null) {
                        // Each provider needs its own permission and must be enabled. For example,
                        // with only coarse permission and network enabled, only listeners[0] is
                        // registered and the method still returns true.
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && this.locationManager.isProviderEnabled("network")) {
                            this.locationRequested = true;
                            this.locationManager.requestLocationUpdates("network", 1000, 0.0f, this.listeners[0], looper);
                        }
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && this.locationManager.isProviderEnabled("gps")) {
                            this.locationRequested = true;
                            this.locationManager.requestLocationUpdates("gps", 1000, 0.0f, this.listeners[1], looper);
                        }
                        // This is also reached when the permissions are granted but both permitted
                        // providers are disabled, since only an actual registration sets the flag.
                        if (!this.locationRequested) {
                            DebugLog.logWarning("t", "Missing ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission");
                        }
                    }
                }
            }
        }
        if (cause != null) {
            DebugLog.logWarning("t", cause);
            return false;
        }
        // Returns true only when at least one provider was registered.
        if (this.locationRequested) {
            return true;
        }
        return false;
    }

    @Override
    public final void onLocationFound() {
        // The flag makes removal run once per request; both listeners are removed even if only one
        // was registered.
        if (this.locationRequested) {
            this.locationRequested = false;
            this.locationManager.removeUpdates(this.listeners[0]);
            this.locationManager.removeUpdates(this.listeners[1]);
        }
    }
}
