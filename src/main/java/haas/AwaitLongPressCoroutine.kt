/*
 * Runs the pointer-tracking loop of a long-press gesture. Each iteration reads one event in the
 * main pass and then another in the final pass. The loop ends when every pointer is up, or when
 * any change is consumed or out of bounds. Otherwise it writes the tracked pointer's latest change
 * into longPress, and moves currentDown to another still-pressed pointer when the tracked one
 * lifts.
 */
package haas

object AwaitLongPressCoroutine {
    suspend fun invoke(
        currentDown: ValueRef<PointerChange?>,
        longPress: ValueRef<PointerChange?>,
        scope: PointerScope
    ) {
        var finished = false
        while (!finished) {
            val event = scope.awaitEvent(PointerPass.Main)
            if (event.changes.all { PointerChanges.changedToUpIgnoreConsumed(it) }) {
                finished = true
            }
            if (event.changes.any {
                    it.isConsumed || PointerChanges.isOutOfBounds(
                        it,
                        scope.size,
                        scope.extendedTouchPadding
                    )
                }
            ) {
                finished = true
            }

            // A later pass may consume the event after the main pass.
            val consumeCheck = scope.awaitEvent(PointerPass.Final)
            if (consumeCheck.changes.any { it.isConsumed }) {
                finished = true
            }

            // currentDown must hold a change on entry. When the tracked pointer lifts, tracking
            // moves to the first pointer still pressed, and the loop ends only if no pointer is
            // still pressed.
            if (PointerFrames.isPointerUp(event, currentDown.element!!.id)) {
                val result = event.changes.firstOrNull { it.pressed }
                if (result != null) {
                    currentDown.element = result
                    longPress.element = result
                } else {
                    finished = true
                }
            } else {
                longPress.element = event.changes.firstOrNull {
                    PointerIds.areEqual(it.id, currentDown.element!!.id)
                }
            }
        }
    }
}
