/*
 * Wraps a shared flow with no replay and a 16-event buffer that drops its oldest event when full,
 * so emitEvent never suspends and tryEmitEvent returns true.
 */
package haas

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class EventEmitter : EventBus {

    @JvmField
    val sharedFlow = MutableSharedFlow<Holder2>(0, 16, BufferOverflow.DROP_OLDEST)

    override fun getSharedFlow(): MutableSharedFlow<Holder2> {
        return sharedFlow
    }

    override suspend fun emitEvent(event: Holder2) {
        sharedFlow.emit(event)
    }

    override fun tryEmitEvent(event: Holder2): Boolean {
        return sharedFlow.tryEmit(event)
    }
}
