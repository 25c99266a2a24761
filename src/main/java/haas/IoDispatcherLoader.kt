/*
 * Runs two blocking loads, fetchStringBody for a URL and loadPickupHash, on Dispatchers.IO through
 * withContext, so a suspending caller's thread is never blocked.
 */
package haas

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IoDispatcherLoader {
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend fun fetchString(url: String): String {
        return withContext(dispatcher) {
            fetchStringBody(url)
        }
    }

    suspend fun fetchDefault(): Int {
        return withContext(dispatcher) {
            loadPickupHash()
        }
    }
}
