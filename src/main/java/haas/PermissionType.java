/*
 * Constants only. Unlike PermissionRequestDialog.Requirement, no value holds the permission
 * strings it stands for.
 */
package haas;

/**
 * The runtime permissions that a permission result is summed up into (PermissionState), and
 * CHECK_WAS_BLOCKED: a denied permission whose request the system no longer shows.
 */
public enum PermissionType {
    LOCATION_COARSE,
    LOCATION_FINE,
    LOCATION_BACKGROUND,
    RECORD_AUDIO,
    EXTERNAL_STORAGE,
    CHECK_WAS_BLOCKED
}
