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

/**
 * collectAsState's producer (produceState's block): the flow is collected into the produced state
 * through [collectAsStateCoroutin].
 */
class CollectAsStateCoroutine<T>(
    private val context: CoroutineContext,
    private val flow: StateFlow<T>,
    continuation: kotlin.coroutines.Continuation<*>?,
) : suspend (androidx.compose.runtime.ProduceStateScope<T>) -> Unit {
    override suspend fun invoke(scope: androidx.compose.runtime.ProduceStateScope<T>) {
        collectAsStateCoroutin(flow, scope, context)
    }
}
