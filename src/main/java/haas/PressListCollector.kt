/*
 * Tracks live interactions in a shared list. Added entries join it, while replaced or cancelled
 * ones remove their source.
 */
package haas

import kotlinx.coroutines.flow.FlowCollector

class PressListCollector(
    val list: ArrayList<Holder2>,
    val isPressedState: RippleAlphaHolder<Boolean>
) : FlowCollector<Holder2> {
    override suspend fun emit(value: Holder2) {
        val hh = value
        when (hh) {
            is MapEntryAdded -> list.add(hh)
            is MapEntryReplaced -> list.remove(hh.source)
            is CancelHolder -> list.remove(hh.source)
            else -> Unit
        }
        // Runs after every value, even unmatched types, so the state always mirrors whether the
        // list is non-empty.
        isPressedState.setValue(list.isNotEmpty())
    }
}
