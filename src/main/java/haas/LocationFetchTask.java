/*
 * Gets one device location in the background and hands it to a listener. Before the background
 * work, onPreExecute looks up the location manager and, if location is available, registers a
 * listener on every enabled provider; the listener keeps the fix with the smallest accuracy value.
 * doInBackground first tries the newer of the cached network and GPS fixes and uses it if it is
 * recent. Otherwise it polls the listener's result once a second for up to ten seconds. Updates
 * are removed before returning, and onPostExecute clears the stored fix and delivers the result,
 * which may be null.
 */
package haas;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;

@SuppressLint("MissingPermission")
public final class LocationFetchTask extends AsyncTask<Void, Void, Location> implements LocationFetcher.Source {
    public static final int NO_STATUS = 0;
    /**
     * Assigned in onPreExecute, so starting and stopping updates must not happen before it runs.
     */
    public LocationManager locationManager;
    public final LocationFetcher.Listener callback;
    public final Context context;
    /**
     * A non-null listener blocks re-registration; stopLocationUpdates clears it so a later start
     * can register again.
     */
    public LocationListener listener = null;
    /**
     * Written by the listener callbacks, read by the polling loop in doInBackground, and cleared
     * in onPostExecute.
     */
    public Location bestLocation = null;

    public LocationFetchTask(Context context, LocationFetcher.Listener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void start() {
        // Runs on the thread-pool executor rather than the default serial one, so this task does
        // not wait behind other AsyncTasks.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public final void startLocationUpdates() {
        if (this.listener == null) {
            this.listener = new LocationListener() {
                @Override
                public final void onLocationChanged(Location location) {
                    LocationFetchTask locationFetchTask = LocationFetchTask.this;
                    if (locationFetchTask.bestLocation == null) {
                        locationFetchTask.bestLocation = location;
                    } else if (locationFetchTask.bestLocation.getAccuracy() > location.getAccuracy()) {
                        locationFetchTask.bestLocation = location;
                    }
                }

                @Override
                public final void onProviderDisabled(String provider) {
                }

                @Override
                public final void onProviderEnabled(String provider) {
                }

                @Override
                public final void onStatusChanged(String provider, int status, Bundle extras) {
                }
            };
            // Without coarse permission, the listener stays assigned but nothing is registered, so
            // later calls do not retry until stopLocationUpdates clears it.
            if (!LocationPermissions.hasPermission(this.context, "android.permission.ACCESS_COARSE_LOCATION")) {
                return;
            }
            for (String provider : this.locationManager.getAllProviders()) {
                if (this.locationManager.isProviderEnabled(provider)) {
                    try {
                        // Zero interval and zero distance ask for every update the provider
                        // produces.
                        this.locationManager.requestLocationUpdates(provider, 0L, 0.0f, this.listener);
                    } catch (Exception e) {
                        // A provider that fails is logged and skipped, so the remaining providers
                        // still register.
                        Logger.log(e);
                    }
                }
            }
        }
    }

    public final void stopLocationUpdates() {
        if (this.listener != null) {
            this.locationManager.removeUpdates(this.listener);
            this.listener = null;
        }
    }

    @Override
    public final void onProgressUpdate(Void[] values) {
        // This path is gated by canRequestUpdates rather than the isLocationAvailable check used
        // in onPreExecute.
        if (LocationPermissions.canRequestUpdates(this.context)) {
            startLocationUpdates();
        }
    }

    @Override
    public final void cancel() {
        // This cancel interrupts the worker thread; after cancellation AsyncTask calls onCancelled
        // instead of onPostExecute, so the callback receives nothing.
        cancel(true);
    }

    @Override
    public final void onPostExecute(Location location) {
        // The stored fix is cleared so a later run starts fresh; the result is passed on
        // unchanged.
        this.bestLocation = null;
        this.callback.onLocation(location);
    }

    @Override
    public final void onPreExecute() {
        this.locationManager = (LocationManager) this.context.getSystemService("location");
        if (LocationPermissions.isLocationAvailable(this.context)) {
            startLocationUpdates();
        }
    }

    @Override
    public final Location doInBackground(Void[] params) {
        Location location = null;
        if (LocationPermissions.isLocationAvailable(this.context)) {
            LocationManager locationManager = (LocationManager) this.context.getSystemService("location");
            long age = Long.MAX_VALUE;
            Location lastKnownLocation;
            // With no network fix, age stays at its maximum so any GPS fix is preferred.
            if (this.context.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED && locationManager.isProviderEnabled("network")) {
                lastKnownLocation = locationManager.getLastKnownLocation("network");
                if (lastKnownLocation != null) {
                    // The age is in milliseconds since the network fix was taken.
                    age = System.currentTimeMillis() - lastKnownLocation.getTime();
                }
            } else {
                lastKnownLocation = null;
            }
            if (this.context.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && locationManager.isProviderEnabled("gps") && locationManager.getLastKnownLocation("gps") != null) {
                Location gpsLocation = locationManager.getLastKnownLocation("gps");
                // GPS wins only when its fix is strictly newer: if the network fix is 40 s old and
                // the GPS fix 10 s old, the GPS fix is chosen.
                if (System.currentTimeMillis() - gpsLocation.getTime() < age) {
                    lastKnownLocation = locationManager.getLastKnownLocation("gps");
                }
            }
            if (lastKnownLocation != null) {
                CommonUtils2.formatTime(lastKnownLocation.getTime(), "yyyy/MM/dd HH:mm:ss.SSS", false);
                lastKnownLocation.getLatitude();
                lastKnownLocation.getLongitude();
                // A recent enough cached fix is used directly.
                if (!CommonUtils2.isExpired(lastKnownLocation.getTime(), 60000L)) {
                    try {
                        Thread.sleep(420L);
                    } catch (InterruptedException e) {
                        // An interruption is logged, and the cached fix is still returned.
                        Logger.log(e);
                    }
                    location = lastKnownLocation;
                }
            }
            if (location == null) {
                // Otherwise wait up to ten seconds for the listener to deliver a fix.
                try {
                    // Ten one-second sleeps bound the wait. The result is checked after each
                    // sleep, so the earliest exit comes after about one second.
                    for (int i = 0; i < 10; i++) {
                        try {
                            Thread.sleep(1000L);
                            if (this.bestLocation != null) {
                                break;
                            }
                        } catch (Exception e) {
                            // An interruption or any other exception ends the wait early, possibly
                            // with no fix stored.
                            Logger.log(e);
                            break;
                        }
                    }
                } finally {
                    // The finally block removes the updates even if the loop throws.
                    stopLocationUpdates();
                }
                // This is the listener's best fix, or null if none arrived in time.
                return this.bestLocation;
            }
            // The cached-fix path also removes updates before returning.
            stopLocationUpdates();
        }
        return location;
    }
}
