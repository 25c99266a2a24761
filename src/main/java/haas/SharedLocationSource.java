/*
 * Implements LocationFetcher.Source with a single current-location request to the fused location
 * provider at balanced power accuracy. Without coarse location permission, start reports null at
 * once and makes no request. Otherwise the listener gets the fix, or null, when the task
 * completes. cancel uses the token kept from the last start; before any start it does nothing.
 */
package haas;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.CancellationTokenSource;

/**
 * Fetches one current fix from Play services' fused location, the location that the device's apps
 * share; reports null when there is no permission or no fix.
 */
public final class SharedLocationSource implements LocationFetcher.Source {
    public final Context context;
    public final LocationFetcher.Listener listener;
    public CancellationTokenSource cancellation;

    public SharedLocationSource(Context context, LocationFetcher.Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void start() {
        // The lint suppression above relies on this check, which ensures the provider is never
        // called without the permission.
        if (!LocationPermissions.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) {
            listener.onLocation(null);
            return;
        }
        cancellation = new CancellationTokenSource();
        LocationServices.getFusedLocationProviderClient(context)
                .getCurrentLocation(Priority.PRIORITY_BALANCED_POWER_ACCURACY, cancellation.getToken())
                .addOnCompleteListener(task -> listener.onLocation(task.isSuccessful() ? task.getResult() : null));
    }

    @Override
    public void cancel() {
        if (cancellation != null) {
            cancellation.cancel();
        }
    }
}
