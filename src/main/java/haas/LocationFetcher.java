/*
 * Chooses a location source on each call to create and returns it unstarted; the caller calls
 * start, may call cancel, and gets the result through Listener from whichever source was picked.
 */
package haas;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Decides how the device's location is fetched: through Play services' shared (fused) location
 * when Play services are there, otherwise with the platform's own providers (LocationFetchTask).
 */
public final class LocationFetcher {

    /** Gets the fix; null when none could be had. */
    public interface Listener {
        void onLocation(Location location);
    }

    /** One way of fetching a fix; it reports to its Listener. */
    public interface Source {
        void start();

        void cancel();
    }

    private LocationFetcher() {
    }

    public static Source create(Context context, Listener listener) {
        // Any availability result other than SUCCESS, such as Play services missing or needing an
        // update, falls back to the platform providers.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            return new SharedLocationSource(context, listener);
        }
        return new LocationFetchTask(context, listener);
    }
}
