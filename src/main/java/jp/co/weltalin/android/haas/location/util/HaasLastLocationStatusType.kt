/*
 * Defines three status events, each tagged with a fixed string, for last-location retrieval.
 */
package jp.co.weltalin.android.haas.location.util

// HaasLastLocation
enum class HaasLastLocationStatusType(val value: String) {
    // 直前の座標取得
    EventStarted("HaasLastLocationStarted"),
    EventSuccess("HaasLastLocationSuccess"),
    EventSkip("HaasLastLocationSkip")
}
