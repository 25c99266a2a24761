/*
 * Delivers one result for one request code: the code maps to a key through the owner's rcToKey.
 * The value is then stored in parsedPendingResults or handed to that key's callback.
 */
package haas

import androidx.activity.ComponentActivity
import java.io.Serializable

class ActivityResultDispatcher(private val owner: ComponentActivity.g,
                               private val requestCode: Int,
                               private val result: SynchronousResult<Serializable?>) : Runnable {

    override fun run() {
        val registry = owner
        val serializable = result.value

        val requestKey = registry.rcToKey[requestCode]
        // An unmapped request code drops the result.
        if (requestKey != null) {
            val callback = registry.keyToCallback[requestKey]?.callback
            if (callback == null) {
                // no callback registered yet: keep the result until one is
                registry.pendingResults.remove(requestKey)
                registry.parsedPendingResults[requestKey] = serializable
            } else if (registry.launchedKeys.remove(requestKey)) {
                callback.onActivityResult(serializable)
            }
        }
    }
}
