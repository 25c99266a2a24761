/*
 * Checks whether the stored advertising id and opt-out flag still match the device's current
 * values and are unexpired, and otherwise queues an AdvertisingIdTask. The store is loaded first
 * and reads follow a two-second pause. A fresh request then decides the task's result code.
 */
package haas

import android.content.Context
import android.content.SharedPreferences

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Compares the current advertising id state with the stored one and schedules an update when needed. */
class AdvertisingIdRefresher(
   val manager: AdvertisingIdManager,
   val context: Context
) : suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope) {
      manager.store.load(context)
      delay(2000L)

      val currentId: String? = AdvertisingIdProvider.getAdvertisingId(context)
      val currentOptOut: Boolean? = AdvertisingIdProvider.getOptOut(context)
      val store = manager.store
      val storedId: String? = store.getString(context, "GAID", null)
      val preferences = store.preferences as SharedPreferences?
      val storedOptOut: Boolean = preferences?.getBoolean("OPTOUT", false) ?: false
      // EXPIRE is in seconds, because it is compared with currentTimeMillis divided by 1000.
      val expire: Long = preferences?.getLong("EXPIRE", 0L) ?: 0L
      val type: Int = preferences?.getInt("TYPE", 0) ?: 0

      // A null or empty current id never counts as unchanged, so it always forces a new task.
      val idUnchanged = !currentId.isNullOrEmpty() && currentId == storedId
      val optOutUnchanged = currentOptOut != null && currentOptOut == storedOptOut
      // Stored state still matches and has not expired yet
      if (idUnchanged && optOutUnchanged && System.currentTimeMillis() / 1000 <= expire) {
         return
      }

      val requestedId: String? = AdvertisingIdProvider.requestAdvertisingId(context)
      val available: Boolean = AdvertisingIdProvider.isServiceAvailable(context)
      val result: Int
      // This branch runs for an unchanged but expired state or a nonzero TYPE. An empty requested
      // id gives 2, an unavailable service gives 1, and anything else gives 0.
      if (idUnchanged && optOutUnchanged || type != 0) {
         if (requestedId.isNullOrEmpty()) {
            result = 2
         } else if (!available) {
            result = 1
         } else {
            result = 0
         }
      } else {
         result = 0
      }

      manager.execute(AdvertisingIdTask(context, result, 0))
   }
}
