package haas

import android.view.View
import android.view.ViewGroup

/**
 * View階層をたどるSequence
 *
 * @param view root view of the sequence
 */
class ViewTreeSequence(private val view: View) {

    /**
     * The root is yielded before any of its descendants. Children of a ViewGroup are expanded
     * through expandChildren.
     */
    suspend fun SequenceScope<View>.emitViews() {
        yield(view)
        if (view is ViewGroup) {
            yieldAll(MappedViewSequence(ViewGroupChildren(view as ViewGroup), SequenceFunctions.expandChildren))
        }
    }
}
