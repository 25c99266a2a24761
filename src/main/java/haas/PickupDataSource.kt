/*
 * A suspend call that gives either success with the parsed responses or failure with Unit. The
 * implementation runs the fetch step on the IO dispatcher.
 */
package haas

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The pickup list's remote source: the pickup entries as the server's JSON gives them. */
interface PickupDataSource {
    suspend fun getPickupList(): Either<List<PickupResponse>, Unit>
}

/** Reads the list on the IO dispatcher through the remote data source's step PickupListFetchCoroutine. */
class PickupDataSourceImpl : PickupDataSource {
    /**
     * Each call builds a new step instance, and the cast lets withContext accept it as its block.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun getPickupList(): Either<List<PickupResponse>, Unit> =
        withContext(Dispatchers.IO, PickupListFetchCoroutine(2, null) as suspend CoroutineScope.() -> Either<List<PickupResponse>, Unit>)
}
