/*
 * Statuses that StartStoreGeofenceUseCase posts: EventStarted first, then EventSuccess or
 * EventFailed, then EventFinished.
 */
package jp.co.weltalin.android.haas.storevisit.common.util

enum class SvStartStoreGeofenceStatusType(val value: String) {
    EventStarted("SvStartStoreGeofenceStarted"),
    EventFinished("SvStartStoreGeofenceFinished"),
    EventSuccess("SvStartStoreGeofenceSuccess"),
    EventFailed("SvStartStoreGeofenceFailed")
}
