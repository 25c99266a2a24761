/*
 * Lists surrounding status events, each with a fixed string value: start and completion, null and
 * not-null pairs for Wifi and GPS, GPS dismissed, and MySpot.
 */
package jp.co.weltalin.android.haas.storevisit.common.util

enum class SvSurroundingStatusType(val value: String) {
    EventStarted("SvSurroundingEventStarted"),
    EventCompleted("SvSurroundingEventCompleted"),
    WifiNull("SvSurroundingWifiNull"),
    WifiNotNull("SvSurroundingWifiNotNull"),
    GpsNull("SvSurroundingGpsNull"),
    GpsNotNull("SvSurroundingGpsNotNull"),
    GpsDismissed("SvSurroundingGpsDismissed"),
    MySpot("SvSurroundingMySpot"),
}
