/*
 * Runs a caller's scroll block on a DefaultScrollableState: ScrollBody wraps the block, and
 * state.scrollMutex.mutateWith runs it with the state's scroll scope and the given priority.
 */
package haas

import kotlinx.coroutines.coroutineScope

class DefaultScrollableStateScroll(
    private val state: DefaultScrollableState,
    private val scrollPriority: MutatePriority,
    private val block: suspend ScrollScope.() -> Unit,
) {
    suspend fun scroll() {
        val mutatorMutex = state.scrollMutex
        val scrollScope = state.scrollScope
        val body = ScrollBody(state, block)
        coroutineScope {
            mutatorMutex.mutateWith(scrollScope, scrollPriority, body::invoke)
        }
    }
}
