/*
 * Declares the asynchronous fetches of the pickup card list; each returns a Deferred whose
 * ApiResult holds either the items or an Error.
 */
package app.core.common.base.shared.entity.source

import app.core.common.base.shared.util.ApiResult
import haas.PickupItem
import kotlinx.coroutines.Deferred

/** The source of the handbook's pickup list (the pickup cards). */
interface PickupRemoteSource {
    suspend fun getPickupListAsync(): Deferred<ApiResult<List<PickupItem>, Error>>

    suspend fun updateAndGetPickupListAsync(): Deferred<ApiResult<List<PickupItem>, Error>>

    /** Why a fetch failed; [cause] when an exception ended it. */
    open class Error(val cause: Throwable? = null)
}
