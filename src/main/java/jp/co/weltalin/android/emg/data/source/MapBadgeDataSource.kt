/*
 * The contract behind the map badge. The two suspend getters hand back a Deferred, and awaiting it
 * gives a Result that holds either the value or a Failure. saveMapBadgeStatus stores a state and
 * also accepts null.
 */
package jp.co.weltalin.android.emg.data.source

import jp.co.weltalin.android.emg.data.model.MapBadgeStatus
import jp.co.weltalin.android.emg.data.model.NavigationBadgeResponse
import jp.co.weltalin.android.emg.util.Result
import kotlinx.coroutines.Deferred

/** A source of the map tab's badge: the navigation badge API's answer and the stored badge state. */
interface MapBadgeDataSource {
    suspend fun getNavigationBadgeAsync(): Deferred<Result<NavigationBadgeResponse, Failure>>

    fun saveMapBadgeStatus(status: MapBadgeStatus?)

    suspend fun getMapBadgeStatusAsync(): Deferred<Result<MapBadgeStatus, Failure>>

    /** Why a call failed; [cause] when an exception ended it. */
    open class Failure(val cause: Throwable? = null)
}
