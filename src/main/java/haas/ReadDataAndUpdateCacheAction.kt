/*
 * Reads the store state and pairs it with true; any Throwable becomes a FailedResult carrying the
 * coordinator's current version.
 */
package haas

class ReadDataAndUpdateCacheAction(private val store: DataStoreCore<Any?>,) {

    @Suppress("UNCHECKED_CAST")
    suspend fun run(): Pair2<StoreState<Any?>, Boolean> {
        return try {
            val data = DataStoreCore.readState(store, true) as StoreState<Any?>
            Pair2(data, true)
        } catch (ex: Throwable) {
            Pair2(FailedResult(ex, store.coordinator().currentVersion()), true)
        }
    }
}
