/*
 * Two ways to get the pickups. The prefetch call returns without waiting and reports through the
 * callback, using the dispatcher and scope it is given. The suspend call gives success with the
 * items or failure with Unit.
 */
package haas

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * The handbook's pickup list repository, as PickupRepositoryImpl implements it and
 * PickupListFetchTask reads it (CoroutineLauncher2 is its decompiled Java view, which nothing uses).
 * prefetchPickupList shows the list on the handbook through the callback's presenter;
 * fetchPickupList gives the list, cached unless forceRefresh.
 */
interface PickupRepository {
    fun prefetchPickupList(
        forceRefresh: Boolean,
        callbackDispatcher: MainCoroutineDispatcher,
        applicationScope: CoroutineScope,
        callback: PickupCallback
    )

    /**
     * With forceRefresh false, a cached list can be returned without a new fetch.
     */
    suspend fun fetchPickupList(forceRefresh: Boolean): Either<List<PickupItem>, Unit>
}
