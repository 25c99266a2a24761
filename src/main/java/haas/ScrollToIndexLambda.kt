/*
 * One-argument callback that checks an index against a bound, then starts the scroll in scope and
 * returns true without waiting for it to finish.
 */
package haas

import androidx.compose.foundation.lazy.layout.b

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScrollToIndexLambda(
    val itemsProvider: () -> b,
    val scope: CoroutineScope,
    val scrollAction: ScrollTarget,
) : ArityLambda(1), SingleArgFunction<Int, Boolean> {
    override fun invoke(index: Int): Boolean {
        val itemsProvider = itemsProvider()
        // The bound is re-read from itemsProvider on each call, and an index outside [0, h())
        // throws IllegalArgumentException.
        require(index in 0 until itemsProvider.h()) {
            "Can't scroll to index $index, it is out of bounds [0, ${itemsProvider.h()})"
        }
        scope.launch(block = ScrollToIndexCoroutine(scrollAction, index, null))
        return true
    }
}
