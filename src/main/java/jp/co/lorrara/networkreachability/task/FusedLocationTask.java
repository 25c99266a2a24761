/*
 * Gets a location from the Google Play services fused provider for a SingleLocationTask.
 * isLocationAvailable first checks the client, the calling thread's looper and the permissions for
 * the app's logging mode. It then registers the shared callback for repeating updates and blocks
 * until that registration completes, storing the outcome in locationRequested. Updates arrive
 * through FusedLocationCallback on that looper and go to onLocationUpdate. onLocationFound reads
 * locationRequested so that it unregisters at most once per request.
 */
package jp.co.lorrara.networkreachability.task;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import jp.co.lorrara.networkreachability.utils.AppPrefs;
import jp.co.lorrara.networkreachability.utils.DebugLog;
import jp.co.lorrara.networkreachability.utils.LocationPermissions;

public final class FusedLocationTask extends SingleLocationTask {
    /**
     * One callback object is kept for the task's life, because removeLocationUpdates must receive
     * the same object that requestLocationUpdates registered.
     */
    public final FusedLocationCallback callback = new FusedLocationCallback(this);
    public final FusedLocationProviderClient client;
    /**
     * Holds whether registration succeeded and is cleared by onLocationFound; volatile so a write
     * on one thread is seen by reads on another.
     */
    public volatile boolean locationRequested;

    public FusedLocationTask(Context context, Map map, LocationTaskListener locationTaskListener) {
        super(context, map, locationTaskListener);
        // The client is obtained once and used both to register and to remove updates.
        this.client = LocationServices.getFusedLocationProviderClient(context);
    }

    /**
     * Returns true only when the Play services availability check reports 0 (success) for the
     * version this library requires; no permission is checked here.
     */
    public static boolean hasLocationPermission(Context context) {
        return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context,
                GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0;
    }

    @Override
    public final boolean isLocationAvailable(Context context) {
        String cause = null;
        if (this.client == null) {
            cause = "LocationClient null";
        } else {
            // Updates are delivered on this looper, so the calling thread must have one. The main
            // looper is refused because Tasks.await below blocks, and Tasks.await may not be
            // called on the main thread.
            Looper looper = Looper.myLooper();
            if (looper == null || looper == Looper.getMainLooper()) {
                cause = "Location task must run in a thread backed by a looper";
            } else {
                // Background logging mode needs the wider set checked by
                // LocationPermissions.hasLocationPermission, while foreground mode needs only
                // coarse location; a null preference counts as a failure.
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
                        // Either location permission is enough to register, and one must be
                        // granted before requestLocationUpdates, which otherwise throws
                        // SecurityException.
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            // 60 s becomes 60000 ms and is used for the interval, the minimum
                            // interval, the batching delay and the maximum age of a cached fix.
                            long toMillis = TimeUnit.SECONDS.toMillis(60);
                            // High accuracy with fine location permission, otherwise balanced power
                            int priority;
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                priority = Priority.PRIORITY_HIGH_ACCURACY;
                            } else {
                                priority = Priority.PRIORITY_BALANCED_POWER_ACCURACY;
                            }
                            // Unbounded duration and update count keep the request alive until
                            // onLocationFound removes it. A 0 m minimum distance means movement
                            // never filters out an update, and waitForAccurateLocation lets the
                            // provider hold back the first update to get a more accurate fix.
                            LocationRequest request = new LocationRequest.Builder(priority, toMillis)
                                    .setMinUpdateIntervalMillis(toMillis)
                                    .setMaxUpdateDelayMillis(Math.max(0L, toMillis))
                                    .setDurationMillis(Long.MAX_VALUE)
                                    .setMaxUpdates(Integer.MAX_VALUE)
                                    .setMinUpdateDistanceMeters(0.0f)
                                    .setWaitForAccurateLocation(true)
                                    .setMaxUpdateAgeMillis(toMillis)
                                    .build();
                            // Each setting of the built request is logged, so the values in effect
                            // can be checked at run time.
                            DebugLog.logError("v", "*Priority:" + request.getPriority());
                            DebugLog.logError("v", "*IntervalMillis:" + request.getIntervalMillis());
                            DebugLog.logError("v", "*MinUpdateDistanceMeters:" + request.getMinUpdateDistanceMeters());
                            DebugLog.logError("v", "*MaxUpdateDelayMillis:" + request.getMaxUpdateDelayMillis());
                            DebugLog.logError("v", "*DurationMillis:" + request.getDurationMillis());
                            DebugLog.logError("v", "*Granularity:" + request.getGranularity());
                            DebugLog.logError("v", "*MaxUpdateAgeMillis:" + request.getMaxUpdateAgeMillis());
                            DebugLog.logError("v", "*MaxUpdates:" + request.getMaxUpdates());
                            DebugLog.logError("v", "*MinUpdateIntervalMillis:" + request.getMinUpdateIntervalMillis());
                            // Registration runs asynchronously. Tasks.await blocks this looper
                            // thread until it completes, so updates only queue on the looper until
                            // this method returns.
                            Task<Void> requestTask = this.client.requestLocationUpdates(request, this.callback, looper);
                            try {
                                Tasks.await(requestTask);
                                this.locationRequested = requestTask.isSuccessful();
                            } catch (ExecutionException | InterruptedException e) {
                                this.locationRequested = false;
                            }
                            return this.locationRequested;
                        } else {
                            DebugLog.logWarning("v", "Missing ACCESS_COARSE_LOCATION and ACCESS_FINE_LOCATION permission");
                            return false;
                        }
                    }
                }
            }
        }
        // Only failed checks reach this line, each with its cause set, because every path where
        // cause stayed null has already returned.
        DebugLog.logWarning("v", cause);
        return false;
    }

    @Override
    public final void onLocationFound() {
        // The flag is cleared before removal, so a repeated call does nothing even when this
        // removal fails or times out.
        if (this.locationRequested) {
            boolean removed = false;
            this.locationRequested = false;
            Task<Void> removeTask = this.client.removeLocationUpdates(this.callback);
            try {
                // Removal waits at most 1000 ms. A timeout, an interruption or a failure only
                // produces the log line below.
                Tasks.await(removeTask, 1000, TimeUnit.MILLISECONDS);
                removed = removeTask.isSuccessful();
            } catch (InterruptedException | ExecutionException | TimeoutException e) {
            }
            if (!removed) {
                DebugLog.logInfo("v", "Error removing location update");
            }
        }
    }
}
