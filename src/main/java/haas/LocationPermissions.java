/*
 * Wraps the platform's permission calls: every check ends in Context.checkSelfPermission through
 * hasPermission, and the location check, which passes when either coarse or fine location is
 * granted, is reached under several names. requestIfNeeded starts the location request only when
 * neither is granted, and the two open methods start system settings screens.
 */
package haas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.List;

/**
 * Runtime-permission checks of the app (location, storage, notifications) and the ways to the
 * system screens where the user grants them.
 */
public final class LocationPermissions {
    /** Request code of the coarse + fine location request; PermissionState reads it back. */
    public static final int REQUEST_LOCATION = 1103;

    private LocationPermissions() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** True when every permission of the list is granted. */
    public static boolean hasPermission(Context context, List<String> permissions) {
        // An empty list passes, since no permission in it is missing.
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /** Location permission: coarse or fine location is granted. */
    public static boolean hasPermission(Context context) {
        // Approximate location alone is enough; e.g. coarse granted and fine denied gives true.
        return hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")
                || hasPermission(context, "android.permission.ACCESS_FINE_LOCATION");
    }

    /**
     * hasLocationPermission, isGranted, isLocationGranted and canRequestUpdates all return the
     * same coarse-or-fine check.
     */
    public static boolean hasLocationPermission(Context context) {
        return hasPermission(context);
    }

    public static boolean isGranted(Context context) {
        return hasPermission(context);
    }

    public static boolean isGranted(Context context, String permission) {
        return hasPermission(context, permission);
    }

    public static boolean isLocationGranted(Context context) {
        return hasPermission(context);
    }

    /** Read access to audio files: READ_MEDIA_AUDIO from API 33, READ_EXTERNAL_STORAGE before. */
    public static boolean isStorageGranted(Context context) {
        // e.g. on API 33 or newer only READ_MEDIA_AUDIO is checked, so an earlier
        // READ_EXTERNAL_STORAGE grant does not count there.
        return hasPermission(context, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? "android.permission.READ_MEDIA_AUDIO" : "android.permission.READ_EXTERNAL_STORAGE");
    }

    /** Location updates can be asked for: a location permission is granted. */
    public static boolean canRequestUpdates(Context context) {
        return hasPermission(context);
    }

    /** A location can be had: a location permission is granted and location services are on. */
    public static boolean isLocationAvailable(Context context) {
        if (!hasPermission(context)) {
            return false;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Permission is checked first, so without it the answer is false without asking the
        // LocationManager; a missing LocationManager also gives false.
        return manager != null && manager.isLocationEnabled();
    }

    /**
     * Asks for coarse and fine location when no location permission is granted; the answer comes
     * to the activity's onRequestPermissionsResult with REQUEST_LOCATION.
     * @return true when the request was made (the caller waits for the answer)
     */
    public static boolean requestIfNeeded(Activity activity) {
        // With either location permission already granted no dialog is shown, and false tells the
        // caller to go on at once.
        if (hasPermission(activity)) {
            return false;
        }
        activity.requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"}, REQUEST_LOCATION);
        return true;
    }

    /** True when the system would show a rationale for any permission of the list. */
    public static boolean shouldShowRationale(Activity activity, List<String> permissions) {
        for (String permission : permissions) {
            // True as soon as one permission would show a rationale; an empty list gives false.
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    /** Opens the app's page of the system settings (to grant a permission that was blocked). */
    public static void openAppSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        // The "package" scheme with the app's own package name points the details screen at this
        // app.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /** Opens the system's location settings (to turn location services on). */
    public static void openLocationSettings(Activity activity) {
        // A null activity is ignored, as in openAppSettings.
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
