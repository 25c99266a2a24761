/*
 * Keeps isScrollingState true while the block runs; finally clears it even on exception or
 * cancellation.
 */
package haas

class ScrollBody(
    private val state: DefaultScrollableState,
    private val block: suspend ScrollScope.() -> Unit,
) {
    suspend fun invoke(scope: ScrollScope) {
        state.isScrollingState.value = true
        try {
            block(scope)
        } finally {
            state.isScrollingState.value = false
        }
    }
}
