/*
 * Flow collector that stores each emitted value in the wrapped Compose state.
 */
package haas

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class StateValueCollector<T>(state1: MutableState<T>) : FlowCollector<T> {

    val state = state1

    override suspend fun emit(value1: T) {
        state.value = value1
    }
}
