/*
 * Emits interactions to a RippleSource, asynchronously while the node is attached and directly
 * otherwise.
 */
package haas

import kotlinx.coroutines.launch

class FocusableNode : ComposeModifier.Node() {
    var interactionSource: RippleSource? = null
    var focusState: EmptyMarker4? = null

    fun emitWithFallback(interactionSource2: RippleSource, interaction2: Holder2) {
        // While attached, emitSuspend runs in the node's coroutineScope, and this method returns
        // before it finishes.
        if (isAttached) {
            coroutineScope.launch {
                interactionSource2.emitSuspend(interaction2)
            }
        } else {
            interactionSource2.emit(interaction2)
        }
    }
}
