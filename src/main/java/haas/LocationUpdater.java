/*
 * Fetches a single fused location fix and hands it to a listener. startUpdates sets requesting.
 * Without location permission it only posts a ViewTask after 50 ms. Otherwise it posts a
 * TaskRunnable3 after 10 seconds and requests updates at priority 100 every 15 seconds on the main
 * looper. The first result that arrives while requesting is set clears the flag, goes to the
 * listener and removes the updates; cancel also clears the flag and removes them.
 */
package haas;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.WorkSource;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import java.util.concurrent.TimeUnit;

public final class LocationUpdater implements LocationSource.Updater {
    public final Context context;
    public final LocationSource.Listener listener;
    public final FusedLocationClient locationClient;
    /**
     * Set by startUpdates and cleared by the first delivered result or by cancel; results that
     * arrive while it is false are ignored.
     */
    public boolean requesting;
    public final LocationCallback locationCallback;

    /**
     * 位置情報の更新開始からこの時間が経過した後に TaskRunnable3 を実行する.
     */
    public static final long LOCATION_UPDATE_FALLBACK_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(10L);
    public static final long LOCATION_UPDATE_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(15L);
    public static final long LOCATION_UPDATE_MIN_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(1L);

    public LocationUpdater(final Context context, LocationSource.Listener listener) {
        super();
        Intrinsics.checkParameter("context", context);
        Intrinsics.checkParameter("listener", listener);
        this.context = context;
        this.listener = listener;
        int apiLevel = LocationApiLevel.VALUE;
        ServiceApi.Options.NoOptions options = ServiceApi.Options.NO_OPTIONS;
        GoogleApiConfig.Settings settings = GoogleApiConfig.Settings.DEFAULT;
        ServiceApi api = FusedLocationClient.API;
        this.locationClient = new FusedLocationClient(context, api, options, settings);
        this.locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(final LocationResult locationResult) {
                Intrinsics.checkParameter("locationResult", locationResult);
                if (LocationUpdater.this.requesting) {
                    LocationUpdater.this.requesting = false;
                    final Location location = locationResult.B0();
                    LocationUpdater.this.listener.onLocation(location);
                    // Removing the updates after the first fix turns the repeating request into a
                    // one-shot request.
                    LocationUpdater.this.locationClient.removeLocationUpdates(this);
                }
            }
        };
    }

    @Override
    public final void startUpdates() {
        this.requesting = true;
        if (!LocationPermissions.hasPermission(this.context)) {
            // Without permission no request is made; requesting stays true, and the ViewTask runs
            // on the main thread after 50 ms.
            new Handler(Looper.getMainLooper()).postDelayed(new ViewTask(this, 2), 50L);
            return;
        }
        // Posted before the request is made and never removed, so it runs after 10 seconds whether
        // or not a fix has arrived.
        new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable3(this, 2), LocationUpdater.LOCATION_UPDATE_FALLBACK_DELAY_MILLIS);
        long interval = LocationUpdater.LOCATION_UPDATE_INTERVAL_MILLIS;
        // These checks apply the request rules here: an interval of 15000 ms passes the
        // non-negative check, and priority 100 is validated.
        Preconditions.requireArgument("intervalMillis must be greater than or equal to 0", interval >= 0L);
        LocationPriority.validate(100);
        long minInterval = LocationUpdater.LOCATION_UPDATE_MIN_INTERVAL_MILLIS;
        Preconditions.requireArgument("minUpdateIntervalMillis must be greater than or equal to 0, or IMPLICIT_MIN_UPDATE_INTERVAL",
                minInterval == -1L || minInterval >= 0L);
        // With minInterval 1000 and interval 15000, the third argument is min(1000, 15000) = 1000
        // ms and the fourth is max(0, 15000) = 15000 ms. Because -1L == -1L is always true, the
        // tenth argument is also 15000 ms.
        LocationRequest request = new LocationRequest(100, interval, minInterval == -1L ? interval : Math.min(minInterval, interval),
                Math.max(0L, interval), Long.MAX_VALUE, Long.MAX_VALUE, Integer.MAX_VALUE, 0.0F, true,
                -1L == -1L ? interval : -1L, 0, 0, false, new WorkSource(null), null);
        Looper mainLooper = Looper.getMainLooper();
        // Results are delivered on the main looper, the same thread that the posted tasks run on.
        this.locationClient.requestLocationUpdates(request, this.locationCallback, mainLooper);
    }

    @Override
    public final void cancel() {
        this.requesting = false;
        this.locationClient.removeLocationUpdates(this.locationCallback);
    }
}
