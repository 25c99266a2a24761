/*
 * Runs a producer that writes a state through a ProduceStateScope. The scope passes value reads
 * and writes on to the remembered MutableState and takes the launching coroutine's context, so
 * cancelling that coroutine also cancels the producer.
 */
package haas

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * produceState's effect: runs the producer with a scope whose value is the remembered [state]
 * (the screen's collected state), in the effect's coroutine.
 */
class ProduceStateEffect<T>(
    private val producer: suspend (ProduceStateScope<T>) -> Unit,
    private val state: MutableState<T>,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A new scope is built on every invoke, wrapping the same state.
        producer(Scope(state, scope.coroutineContext))
    }

    private class Scope<T>(state: MutableState<T>, override val coroutineContext: CoroutineContext) :
        ProduceStateScope<T>, MutableState<T> by state {
        override suspend fun awaitDispose(onDispose: () -> Unit): Nothing {
            try {
                // The block never resumes, so the call stays suspended until it is cancelled. The
                // finally then runs onDispose, and the function can only end by throwing
                // CancellationException.
                suspendCancellableCoroutine<Nothing> { }
            } finally {
                onDispose()
            }
        }
    }
}
