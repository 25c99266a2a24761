/*
 * Flow collector that writes each emitted value into the given Compose state.
 */
package haas

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class ContextStateCollector2<T>(state1: MutableState<T>) : FlowCollector<T> {

    val state = state1

    override suspend fun emit(value1: T) {
        state.value = value1
    }
}
