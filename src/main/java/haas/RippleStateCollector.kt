/*
 * Turns a stream of interaction events into ripple and highlight state on a bitmap processor.
 * Three event types go straight to the processor's add or remove calls. The rest update a list of
 * active interactions, and the last element of that list decides the current highlight. When that
 * element changes, a fade-in to the matching alpha or a fade-out is launched in the given scope,
 * and the new current item is recorded.
 */
package haas

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

public class RippleStateCollector(
    private val instance: BitmapProcessor,
    private val scope: CoroutineScope,
) : FlowCollector<SharedEvent> {
    override suspend fun emit(value: SharedEvent) {
        when (value) {
            is MapEntryAdded -> instance.addEntry(value, scope)
            is MapEntryReplaced -> instance.removeEntry(value.source)
            is PressHolder -> instance.removeEntry(value.source)
            else -> {
                updateRippleSet(value)
            }
        }
    }

    private fun updateRippleSet(interaction: SharedEvent) {
        // The list works as a stack: start events add themselves, and end events remove the start
        // event they carry in source.
        val items = instance.state.items
        when (interaction) {
            is EmptyImpl, is EmptyMarkerFocus, is OpaqueValue -> {
                items.add(interaction)
            }
            is MapItemRemoved -> {
                items.remove(interaction.source)
            }
            is EmptyHolderUnfocus -> {
                items.remove(interaction.source)
            }
            is MapPressRemoved -> {
                items.remove(interaction.source)
            }
            is WrappedHolder -> {
                items.remove(interaction.source)
            }
            else -> return
        }
        // Only the newest active interaction matters; if it is already current, no animation is
        // started.
        val lastItem = items.lastOrNull()
        if (instance.state.current == lastItem) {
            return
        }
        if (lastItem != null) {
            // The target alpha stays 0 when the triggering event is a removal. For example, hover,
            // then focus, then focus removed leaves the hover on top, yet it fades in to 0.
            var targetAlpha = 0.0f
            val alpha = instance.state.alphas
            if (interaction is EmptyImpl) {
                targetAlpha = alpha.value.hoveredAlpha
            } else if (interaction is EmptyMarkerFocus) {
                targetAlpha = alpha.value.focusedAlpha
            } else if (interaction is OpaqueValue) {
                targetAlpha = alpha.value.draggedAlpha
            }
            var spec: TweenSpec<Float> = ActivityTransitions.defaultSpec
            // A focus or drag on top uses a 45 ms linear tween, and a hover keeps the default
            // spec.
            if (lastItem is EmptyMarkerFocus || lastItem is OpaqueValue) {
                spec = TweenSpec(45, easing = Easings.linear)
            }
            scope.launch {
                instance.state.fadeIn(targetAlpha, spec)
            }
        } else {
            var spec: TweenSpec<Float> = ActivityTransitions.defaultSpec
            val rippleItem = instance.state.current
            // The condition reduces to the outgoing item being an OpaqueValue, and only that case
            // gets the 150 ms linear fade-out.
            if (rippleItem !is EmptyImpl && rippleItem !is EmptyMarkerFocus && rippleItem is OpaqueValue) {
                spec = TweenSpec(150, easing = Easings.linear)
            }
            scope.launch {
                instance.state.fadeOut(spec)
            }
        }
        // Set right after launching, so the next event compares against this item even while the
        // fade is still running.
        instance.state.current = lastItem
    }
}
