/*
 * Binder interface for location work: geofences, location and activity-transition updates,
 * settings checks and last-location queries. Most calls report back through a callback or listener
 * argument; getLastKnownLocation returns its Location directly. Deprecated variants take
 * GeofenceCallback or LocationResultCallback, while newer ones take StatusCallback or
 * StatusListener.
 */
package haas;

import android.app.PendingIntent;
import android.location.Location;
import android.os.IInterface;

import com.google.android.gms.internal.location.zzee;
import com.google.android.gms.internal.location.zzei;
import com.google.android.gms.internal.location.zzem;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LastLocationRequest;
import com.google.android.gms.location.LocationRequest;

public interface ConsentManagerOwner extends IInterface {

    @Deprecated
    void addGeofences(GeofencingRequest geofencingRequest, PendingIntent pendingIntent, GeofenceCallback callback);

    void addGeofencesWithCallback(GeofencingRequest geofencingRequest, PendingIntent pendingIntent, StatusCallback statusCallback);

    @Deprecated
    void getCurrentLocation(LastLocationRequest lastLocationRequest, LocationResultCallback callback);

    @Deprecated
    Location getLastKnownLocation();

    @Deprecated
    void removeLocationUpdates(zzei update);

    /**
     * Takes a zzee, the same listener type that requestLocationUpdates and requestLastLocation
     * take.
     */
    void removeLocationUpdatesByListener(zzee listener, StatusCallback statusCallback);

    void requestActivityTransitionUpdates(ActivityTransitionRequest activityTransitionRequest, PendingIntent pendingIntent, StatusListener statusListener);

    void requestActivityUpdatesIntent(PendingIntent pendingIntent, StatusListener statusListener);

    void requestLastLocation(LastLocationRequest lastLocationRequest, zzee listener);

    void requestLocationSettingsUpdates(zzem request, StatusCallback statusCallback);

    void requestLocationUpdates(zzee listener, LocationRequest locationRequest, StatusCallback statusCallback);

    @Deprecated
    void requestLocationUpdatesLegacy(zzem request, GeofenceCallback callback);
}
