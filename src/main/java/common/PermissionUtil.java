/*
 * Turns the answer to the location permission request into a code that the current-location step
 * branches on.
 */
package common;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.Arrays;

import haas.LocationPermissions;

/**
 * The answer to the location permission request (LocationPermissions.requestIfNeeded) of the older
 * tutorial's current-location step, as WelcomeCurrentActivity.onRequestPermissionsResult reads it.
 */
public final class PermissionUtil {
    /**
     * 1: a location permission was granted; 2: refused, the system asks again next time; 3: refused
     * for good ("don't ask again"), only the app's settings page can grant it now; 0: another request.
     */
    public static int checkGrantResult(Activity activity, int requestCode, int[] grantResults) {
        // Answers to other requests give 0, so the caller leaves them alone.
        if (requestCode != LocationPermissions.REQUEST_LOCATION) {
            return 0;
        }
        // Either permission granted is enough, so coarse alone returns 1. An empty array, as when
        // the request was interrupted, finds no grant and falls through.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_GRANTED) {
                return 1;
            }
        }
        // With no grant, the rationale flag for the two permissions tells a refusal that can be
        // asked again (2) from one the system will no longer ask about (3).
        boolean askAgain = LocationPermissions.shouldShowRationale(activity, Arrays.asList(
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION));
        return askAgain ? 2 : 3;
    }
}
