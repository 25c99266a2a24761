package jp.co.lorrara.networkreachability.task;

import android.Manifest;
import android.content.Context;
import android.os.Looper;
import android.os.WorkSource;

import com.google.android.gms.location.LocationRequest;

import haas.FC;
import haas.GC;
import haas.HC;
import haas.HO0;
import haas.Jj0;
import haas.RO;
import haas.SB0;
import haas.UB;
import haas.Uw0;
import haas.h10;
import haas.u5;
import haas.u50;
import haas.zj0;

import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import jp.co.lorrara.networkreachability.utils.AppPrefs;
import jp.co.lorrara.networkreachability.utils.DebugLog;
import jp.co.lorrara.networkreachability.utils.LocationPermissions;

/**
 * Single location task backed by the fused location client, using a one minute interval and a
 * priority chosen from the granted permission.
 */
public final class FusedLocationTask extends SingleLocationTask {
    public final FusedLocationCallback callback = new FusedLocationCallback(this);
    public final UB client;
    public volatile boolean locationRequested;

    public FusedLocationTask(Context context, Map map, LocationTaskListener locationTaskListener) {
        super(context, map, locationTaskListener);
        int apiId = RO.a;
        u5.c.c_2 apiOptions = u5.c.u;
        FC.a settings = FC.a.b;
        u5 api = SB0.i;
        this.client = new SB0(context, api, apiOptions, settings);
    }

    public static boolean hasLocationPermission(Context context) {
        return GC.d.b(context, HC.a) == 0;
    }

    @Override
    public final boolean isLocationAvailable(Context context) {
        String cause = null;
        if (this.client == null) {
            cause = "LocationClient null";
        } else {
            // Results are delivered on this looper, so a thread without one or the main thread is
            // rejected.
            Looper looper = Looper.myLooper();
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
                        // Either fine or coarse permission is enough to request; the priority
                        // below depends on which one is granted.
                        if (Uw0.j(context, Manifest.permission.ACCESS_FINE_LOCATION) == 0 || Uw0.j(context, Manifest.permission.ACCESS_COARSE_LOCATION) == 0) {
                            // 60 seconds gives 60000 ms, used for the interval, minimum interval,
                            // max delay and max update age.
                            long toMillis = TimeUnit.SECONDS.toMillis(60);
                            h10.a("intervalMillis must be greater than or equal to 0", toMillis >= 0);
                            // 100 with fine location permission, otherwise 102
                            int priority;
                            if (Uw0.j(context, Manifest.permission.ACCESS_FINE_LOCATION) == 0) {
                                u50.m(100);
                                priority = 100;
                            } else {
                                int coarsePermission = Uw0.j(context, Manifest.permission.ACCESS_COARSE_LOCATION);
                                priority = 102;
                                if (coarsePermission == 0) {
                                    u50.m(102);
                                }
                            }
                            // Duration and max updates are unbounded; the task ends the updates
                            // itself in onLocationFound.
                            LocationRequest request = new LocationRequest(priority, toMillis, toMillis, Math.max(0L, toMillis), Long.MAX_VALUE,
                                    Long.MAX_VALUE, Integer.MAX_VALUE, 0.0f, true, toMillis, 0, 0, false, new WorkSource(null), null);
                            DebugLog.logError("v", "*Priority:" + request.a);
                            DebugLog.logError("v", "*IntervalMillis:" + request.b);
                            DebugLog.logError("v", "*MinUpdateDistanceMeters:" + request.g);
                            DebugLog.logError("v", "*MaxUpdateDelayMillis:" + request.d);
                            DebugLog.logError("v", "*DurationMillis:" + request.e);
                            DebugLog.logError("v", "*Granularity:" + request.j);
                            DebugLog.logError("v", "*MaxUpdateAgeMillis:" + request.i);
                            DebugLog.logError("v", "*MaxUpdates:" + request.f);
                            DebugLog.logError("v", "*MinUpdateIntervalMillis:" + request.c);
                            // The request call blocks this thread until the client task completes,
                            // so the returned flag reflects whether registration succeeded.
                            HO0 requestTask = ((SB0) this.client).e(request, this.callback, looper);
                            try {
                                Jj0.a(requestTask);
                                this.locationRequested = requestTask.m();
                            } catch (ExecutionException | InterruptedException e) {
                                // A failed or interrupted registration reports the location as
                                // unavailable.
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
        // Reached only when one of the earlier checks set a cause.
        DebugLog.logWarning("v", cause);
        return false;
    }

    @Override
    public final void onLocationFound() {
        if (this.locationRequested) {
            // Removal waits at most 1000 ms; a timeout or error leaves removed false and is only
            // logged.
            boolean removed = false;
            // Cleared before removal so a repeated call does not remove again even when this
            // removal fails.
            this.locationRequested = false;
            zj0<Void> removeTask = ((SB0) this.client).d(this.callback);
            try {
                Jj0.b(removeTask, 1000, TimeUnit.MILLISECONDS);
                removed = removeTask.m();
            } catch (InterruptedException | ExecutionException | TimeoutException e) {
            }
            if (!removed) {
                DebugLog.logInfo("v", "Error removing location update");
            }
        }
    }
}
