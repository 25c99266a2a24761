/*
 * Keeps one focus target's focus state in the modifier chain, gives up focus when the properties
 * above it no longer allow it, and cleans up when the node is reset. onObservedReadsChanged runs
 * refreshFocusProperties, which reads ancestor properties inside observeReads so that a later
 * change to them calls it again. fetchFocusProperties and clearFocusTargets share one walk: up
 * through each layout node's chain, then on to the tail of the parent layout, skipping any layout
 * whose aggregate kind set has none of the wanted bits.
 */
package androidx.compose.ui.focus

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusStateImpl.Active
import androidx.compose.ui.focus.FocusStateImpl.ActiveParent
import androidx.compose.ui.focus.FocusStateImpl.Captured
import androidx.compose.ui.focus.FocusStateImpl.Inactive
import androidx.compose.ui.modifier.ModifierLocalModifierNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.node.ObserverModifierNode
import androidx.compose.ui.node.observeReads
import androidx.compose.ui.node.requireLayoutNode
import androidx.compose.ui.node.requireOwner

internal class FocusTargetModifierNode :
    Modifier.Node(),
    ObserverModifierNode,
    ModifierLocalModifierNode {

    var focusState = FocusStateImpl.Inactive

    /**
     * Comparing against the state from before the refresh means invalidateFocusTarget runs only
     * when refreshing actually changed focusState, not on every observed change.
     */
    override fun onObservedReadsChanged() {
        val previousFocusState = focusState

        refreshFocusProperties()

        if (previousFocusState != focusState) {
            invalidateFocusTarget()
        }
    }

    /**
     * Active and Captured give up focus through the owner, ActiveParent notifies ancestor event
     * nodes and then drops itself to Inactive, and Inactive only notifies.
     */
    override fun onReset() {
        when (focusState) {
            Active,
            Captured -> requireOwner().focusOwner.clearFocus(force = true)
            ActiveParent -> {
                clearFocusTargets()
                focusState = Inactive
            }
            Inactive -> clearFocusTargets()
        }
    }

    fun fetchFocusProperties(): FocusPropertiesImpl {
        val properties = FocusPropertiesImpl()
        // The walk starts from node.parent, so the node must be attached; check throws
        // IllegalStateException otherwise.
        check(node.isAttached)
        var current = node.parent
        var layout: LayoutNode? = requireLayoutNode()
        // Walk up the ancestors (focus properties 0x800 / focus target 0x400) and apply their
        // focus properties until the nearest focus target is reached.
        while (layout != null) {
            if ((layout.nodes.head.aggregateChildKindSet and 0xc00) != 0) {
                while (current != null) {
                    val kindSet = current.kindSet
                    if ((kindSet and 0xc00) != 0) {
                        // Reaching a focus target ends the walk, so only the properties nodes
                        // between this node and the nearest target above it are applied, nearest
                        // first; with no target above, every one up to the root is applied.
                        if ((kindSet and 0x400) != 0) {
                            return properties
                        }
                        check(current is FocusPropertiesModifierNode)
                        current.modifyFocusProperties(properties)
                    }
                    current = current.parent
                }
            }
            layout = layout.parent
            current = layout?.nodes?.tail
        }
        return properties
    }

    fun refreshFocusProperties() {
        if (focusState == Active || focusState == Captured) {
            // lateinit works here only because observeReads runs the block before returning;
            // otherwise the canFocus read would throw.
            lateinit var focusProperties: FocusProperties
            observeReads {
                focusProperties = fetchFocusProperties()
            }
            // A focused target that can no longer take focus gives it up.
            if (!focusProperties.canFocus) {
                requireOwner().focusOwner.clearFocus(force = true)
            }
        }
    }

    fun clearFocusTargets() {
        check(node.isAttached)
        var current = node.parent
        var layout: LayoutNode? = requireLayoutNode()
        // Schedule invalidation for every ancestor focus event node (0x1000), skipping focus
        // targets (0x400).
        while (layout != null) {
            if ((layout.nodes.head.aggregateChildKindSet and 0x1400) != 0) {
                while (current != null) {
                    val kindSet = current.kindSet
                    // 0x1400 without 0x400 leaves only focus event nodes; targets are skipped, but
                    // the walk goes on past them to the root.
                    if ((kindSet and 0x1400) != 0 && (kindSet and 0x400) == 0) {
                        check(current is FocusEventModifierNode)
                        requireOwner().focusOwner.scheduleInvalidation(current)
                    }
                    current = current.parent
                }
            }
            layout = layout.parent
            current = layout?.nodes?.tail
        }
    }

    /**
     * update returns the node unchanged and equals is identity, so every use of this element
     * compares equal and an existing node is kept as it is.
     */
    object FocusTargetModifierElement : ModifierNodeElement<FocusTargetModifierNode>() {
        override fun create() = FocusTargetModifierNode()

        override fun update(node: FocusTargetModifierNode) = node

        override fun equals(other: Any?) = other === this

        override fun hashCode() = 1739042953
    }
}
