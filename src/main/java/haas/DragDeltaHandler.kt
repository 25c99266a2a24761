/*
 * Turns a two-float callback into drag handling, launching one coroutine per call that hands the
 * chosen delta to onDelta.
 */
package haas


import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DragDeltaHandler(
    val reverse: Boolean,
    val scope: CoroutineScope,
    val onDelta: DragDeltaListener
) : Function2<Float, Float, Boolean> {
    override fun invoke(p1: Float, p2: Float): Boolean {
        // With reverse set the second value is used, so (3f, -5f) gives -5f; otherwise 3f.
        val delta = if (reverse) p2 else p1
        scope.launch(block = DragDeltaCoroutine(onDelta, delta))
        return true
    }
}
