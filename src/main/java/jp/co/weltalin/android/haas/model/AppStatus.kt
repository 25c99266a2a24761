/*
 * Holds one package's snapshot of SDK version, login state, location permission flags, last
 * scheduled time and launch options.
 */
package jp.co.weltalin.android.haas.model

import jp.co.weltalin.android.haas.HaasJobScheduler

/**
 * Carries the same launch options type as SelectedAppInfo.
 */
internal data class AppStatus(
    val packageName: String,
    val sdkVersionCode: Long,
    val isLoggedIn: Boolean,
    val locationPermissionGranted: Boolean,
    val coarseLocationPermissionGranted: Boolean,
    val fineLocationPermissionGranted: Boolean,
    val backgroundLocationPermissionGranted: Boolean,
    val locationOptInNotGranted: Boolean,
    val lastScheduledTime: Long,
    val options: HaasJobScheduler.LaunchOptions
)
