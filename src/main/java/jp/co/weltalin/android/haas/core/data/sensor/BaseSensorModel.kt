/*
 * Contract for a sensor source that streams readings of type T through a coroutine channel.
 */
package jp.co.weltalin.android.haas.core.data.sensor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel

interface BaseSensorModel<T> {

    fun setScope(scope: CoroutineScope)

    suspend fun registerReceiver(): ReceiveChannel<T>

    fun unregisterReceiver()
}
