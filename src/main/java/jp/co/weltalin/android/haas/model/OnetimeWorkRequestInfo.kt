/*
 * Names the SDK's one-time works by their WorkManager unique work names.
 */
package jp.co.weltalin.android.haas.model

/**
 * Periodic works use the separate "haas-periodic-work-" prefix, so the two sets of names cannot
 * collide.
 */
private const val PREFIX = "haas-" + "onetime-work-"

/**
 * Each name must stay distinct, because WorkManager keys unique work by it.
 */
internal enum class OnetimeWorkRequestInfo(val uniqueWorkName: String) {
    /**
     * Both SAVE_POINT and LAUNCH_SAVE_POINT in PeriodicWorkRequestInfo enqueue this entry.
     */
    SAVE_POINT(PREFIX + "save-point"),
    SEND_POINT(PREFIX + "send-point"),
    SAVE_HAAS_LOCATION(PREFIX + "save-haas-location"),
    SEND_HAAS_LOCATION(PREFIX + "send-haas-location"),
    SAVE_SV_LOCATION_FLP(PREFIX + "save-sv-location-flp"),
    SAVE_SV_LOCATION_GEOFENCE(PREFIX + "save-sv-location-geofence"),
    SET_SCHEDULE(PREFIX + "set-schedule"),
    PREDICT_EDGE(PREFIX + "predict-edge")
}
