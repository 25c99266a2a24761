/*
 * Turns the arrays from a permission request result into a set of granted permission types and
 * four flags whose meaning depends on the request code. The constructor first walks the results.
 * It adds a type for each granted permission it recognizes and at most one CHECK_WAS_BLOCKED
 * marker for a denial the system will no longer explain. A switch on the request code then derives
 * the flags from that set, and hasAnyGranted reads the same set later.
 */
package haas;

import android.app.Activity;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import java.util.EnumSet;

public final class PermissionState {

    /**
     * Overall result for the request code; the other three flags are also set per code, and all
     * four are false for an unknown code.
     */
    public final boolean isGranted;
    public final boolean coarseGranted;
    public final boolean fineGranted;
    public final boolean backgroundGranted;

    /**
     * The set filled in the constructor; besides permission types, it may contain
     * CHECK_WAS_BLOCKED.
     */
    public final EnumSet<PermissionType> grantedPermissions;

    public PermissionState(int requestCode, String[] permissions, int[] grantResults, ActivityRef activityRef) {
        Intrinsics.checkNotNullParameter("permissions", permissions);
        Intrinsics.checkNotNullParameter("grantResults", grantResults);
        EnumSet<PermissionType> noneOf = EnumSet.noneOf(PermissionType.class);
        Intrinsics.checkNotNullExpressionValue("noneOf(...)", noneOf);
        this.grantedPermissions = noneOf;
        // The loop runs over grantResults and pairs entries by index, so permissions must be at
        // least as long.
        int length = grantResults.length;
        boolean blockedFound = false;
        for (int i = 0; i < length; i++) {
            // -1 is PackageManager.PERMISSION_DENIED, so any other result counts as granted;
            // unknown permission names add nothing.
            if (-1 != grantResults[i]) {
                String permission = permissions[i];
                if (Intrinsics.areEqual(permission, "android.permission.ACCESS_COARSE_LOCATION")) {
                    noneOf.add(PermissionType.LOCATION_COARSE);
                } else if (Intrinsics.areEqual(permission, "android.permission.ACCESS_FINE_LOCATION")) {
                    noneOf.add(PermissionType.LOCATION_FINE);
                } else if (Intrinsics.areEqual(permission, "android.permission.ACCESS_BACKGROUND_LOCATION")) {
                    // Background location is recorded only on Android Q and later.
                    PermissionType backgroundType = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        backgroundType = PermissionType.LOCATION_BACKGROUND;
                    }
                    if (backgroundType != null) {
                        noneOf.add(backgroundType);
                    }
                } else if (Intrinsics.areEqual(permission, "android.permission.RECORD_AUDIO")) {
                    noneOf.add(PermissionType.RECORD_AUDIO);
                } else if (Intrinsics.areEqual(permission, BuildInfo.sdkVersion >= Build.VERSION_CODES.TIRAMISU ? "android.permission.READ_MEDIA_AUDIO" : "android.permission.READ_EXTERNAL_STORAGE")) {
                    noneOf.add(PermissionType.EXTERNAL_STORAGE);
                }
            } else if (!blockedFound) {
                String permission = permissions[i];
                Activity activity = activityRef.activityRef.get();
                if (activity == null ? false : !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    noneOf.add(PermissionType.CHECK_WAS_BLOCKED);
                    blockedFound = true;
                }
            }
        }
        // Example for code 1101 on Android Q or later: coarse and fine granted but background
        // denied gives coarseGranted and fineGranted true, backgroundGranted false and isGranted
        // false.
        switch (requestCode) {
            case 1101: {
                boolean coarse = this.coarseGranted = noneOf.contains(PermissionType.LOCATION_COARSE);
                boolean fine = noneOf.contains(PermissionType.LOCATION_FINE);
                this.fineGranted = fine;
                PermissionType backgroundType = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    backgroundType = PermissionType.LOCATION_BACKGROUND;
                }
                boolean background;
                if (backgroundType != null) {
                    background = noneOf.contains(backgroundType);
                } else {
                    // Before Q there is no separate background permission, so the fine location
                    // result is used for it.
                    background = fine;
                }
                this.backgroundGranted = background;
                this.isGranted = coarse && fine && background;
                break;
            }
            case 1102: {
                // Codes 1102 and 1104 copy their single result into all four flags.
                boolean storage = noneOf.contains(PermissionType.EXTERNAL_STORAGE);
                this.isGranted = storage;
                this.coarseGranted = storage;
                this.fineGranted = storage;
                this.backgroundGranted = storage;
                break;
            }
            case LocationPermissions.REQUEST_LOCATION:
            case 1105: {
                // These codes need coarse and fine only and always report background as false.
                boolean coarse = this.coarseGranted = noneOf.contains(PermissionType.LOCATION_COARSE);
                boolean fine = this.fineGranted = noneOf.contains(PermissionType.LOCATION_FINE);
                this.backgroundGranted = false;
                this.isGranted = coarse && fine;
                break;
            }
            case 1104: {
                boolean audio = noneOf.contains(PermissionType.RECORD_AUDIO);
                this.isGranted = audio;
                this.coarseGranted = audio;
                this.fineGranted = audio;
                this.backgroundGranted = audio;
                break;
            }
            case 1106: {
                // For 1106, isGranted follows background alone on Q and later and fine alone
                // before Q; coarse is recorded but not required.
                this.coarseGranted = noneOf.contains(PermissionType.LOCATION_COARSE);
                boolean granted = noneOf.contains(PermissionType.LOCATION_FINE);
                this.fineGranted = granted;
                PermissionType backgroundType = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    backgroundType = PermissionType.LOCATION_BACKGROUND;
                }
                if (backgroundType != null) {
                    granted = noneOf.contains(backgroundType);
                }
                this.backgroundGranted = granted;
                this.isGranted = granted;
                break;
            }
            default:
                this.isGranted = false;
                this.coarseGranted = false;
                this.fineGranted = false;
                this.backgroundGranted = false;
                break;
        }
    }

    /**
     * True when any of the four listed types is present; background location or CHECK_WAS_BLOCKED
     * alone gives false. Example: a result with only background granted returns false.
     */
    public final boolean hasAnyGranted() {
        PermissionType[] types = {PermissionType.LOCATION_COARSE, PermissionType.LOCATION_FINE, PermissionType.EXTERNAL_STORAGE, PermissionType.RECORD_AUDIO};
        boolean granted = false;
        for (int i = 0; i < 4; i++) {
            if (this.grantedPermissions.contains(types[i])) {
                granted = true;
                break;
            }
        }
        return granted;
    }
}
