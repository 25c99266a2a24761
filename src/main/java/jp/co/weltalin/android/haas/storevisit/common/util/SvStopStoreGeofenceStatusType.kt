/*
 * Statuses that StopStoreGeofenceUseCase posts: EventStarted first, then EventSuccess or
 * EventFailed, then EventFinished.
 */
package jp.co.weltalin.android.haas.storevisit.common.util

enum class SvStopStoreGeofenceStatusType(val value: String) {
    EventStarted("SvStopStoreGeofenceStarted"),
    EventFinished("SvStopStoreGeofenceFinished"),
    EventSuccess("SvStopStoreGeofenceSuccess"),
    EventFailed("SvStopStoreGeofenceFailed")
}
