package haas

import androidx.compose.runtime.MutableState
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/**
 * Collects [flow] into [state], switching to [context] unless it is the empty context.
 */
suspend fun <T> collectAsStateCoroutin(
    flow: StateFlow<T>,
    state: MutableState<T>,
    context: CoroutineContext
) {
    // An empty context means collection stays on the caller's dispatcher and skips a context
    // switch.
    if (context == EmptyCoroutineContext) {
        flow.collect(StateValueCollector(state))
    } else withContext(context) {
        flow.collect(ContextStateCollector2(state))
    }
}
