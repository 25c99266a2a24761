package jp.co.weltalin.android.emg.ui.tutorial

import android.Manifest
import android.content.Context
import haas.LocationPermissions

/** The location permission levels that the done screen logs. */
object PermissionChecker {
    /** Background location ("always allowed"). */
    fun isLocationAlwaysAllowed(context: Context): Boolean =
        LocationPermissions.hasPermission(context) &&
            LocationPermissions.hasPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)

    /** Coarse or fine location while in use. */
    fun isLocationAllowed(context: Context): Boolean = LocationPermissions.hasPermission(context)

    /** Fine (precise) location. */
    fun isPreciseLocationAllowed(context: Context): Boolean =
        LocationPermissions.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
}
