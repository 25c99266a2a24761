/*
 * Wraps a layout node and its unmerged semantics configuration as a tree node that lists children,
 * merges configurations and computes bounds. Children come from walking the layout tree: nodes
 * passing O.d(8) become wrappers through SemanticsNodes.createWrapper, and other nodes are
 * descended through. For a merging wrapper, getConfig folds in the properties of non-merging
 * descendants, and getChildren returns only merging descendants. Fake children from
 * createFakeChild carry one synthetic property set and take their bounds from their parent.
 */
package haas

import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.NodeCoordinator
import kotlin.math.max
import kotlin.math.min

class SemanticsWrapper(
    val modifier: ComposeModifier.Node,
    val isMerging: Boolean,
    val layoutNode: LayoutNode,
    val unmergedConfig: SemanticsConfiguration
) {
    /**
     * Read once from layoutNode.b; fake children derive their layout node id from it.
     */
    val id: Int = layoutNode.b
    /**
     * Set only by createFakeChild; a fake wrapper has no children and borrows its parent's
     * coordinator.
     */
    var isFakeNode = false
    /**
     * Set only for fake children; getMergedParent returns it before searching the layout tree.
     */
    var parent: SemanticsWrapper? = null

    /**
     * Walks node's children in order and skips those whose E() is false. A child passing O.d(8) is
     * wrapped and not descended into. Any other child is searched recursively, so its qualifying
     * descendants take its place in the list.
     */
    fun collectSemanticsWrappers(
        node: LayoutNode,
        list: ArrayList<SemanticsWrapper>
    ) {
        val arrayList = node.v()
        val size = arrayList.size
        if (size > 0) {
            val content = arrayList.content
            var i = 0
            do {
                val child = content[i] as LayoutNode
                if (child.E()) {
                    if (child.O.d(8)) {
                        list.add(SemanticsNodes.createWrapper(child, isMerging))
                    } else {
                        collectSemanticsWrappers(child, list)
                    }
                }
                i++
            } while (i < size)
        }
    }

    /**
     * Real children come first from the layout walk. With includeFakeNodes, a merging config that
     * has real children also gains a widget-type child at the end and a text child at the front.
     */
    fun collectChildren(includeFakeNodes: Boolean): List<SemanticsWrapper> {
        if (this.isFakeNode) {
            return emptyList()
        }
        val collected = ArrayList<SemanticsWrapper>()
        collectSemanticsWrappers(layoutNode, collected)
        if (includeFakeNodes) {
            val config: SemanticsConfiguration = this.unmergedConfig
            val widgetTypeKey = SemanticsProperties.widgetTypeKey
            val widgetType: WidgetType? = config.getOrNull(widgetTypeKey)
            // For example, two real children plus a widget type give three entries, with the fake
            // one last.
            if (widgetType != null && config.mergeDescendants && !collected.isEmpty()) {
                collected.add(
                    this.createFakeChild(
                        widgetType,
                        WidgetSemantics(widgetType, 2)
                    )
                )
            }
            val textKey = SemanticsProperties.textKey
            // Only the first text entry is used. It goes to index 0, so it comes before every real
            // child and any widget-type child added above.
            if (config.properties.containsKey(textKey) && !collected.isEmpty() && config.mergeDescendants) {
                val list2: List<String>? = config.getOrNull(textKey)
                var firstOrNull: String? = null
                if (list2 != null) {
                    firstOrNull = list2.firstOrNull()
                }
                if (firstOrNull != null) {
                    collected.add(
                        0, this.createFakeChild(
                            null,
                            SwitchCallback(firstOrNull, 2)
                        )
                    )
                }
            }
        }
        return collected
    }

    /**
     * Folds properties depth-first. Each property of a non-merging child is combined with any
     * value already in mergedConfig through its key's merge, and then that child's subtree is
     * folded. Merging children and their subtrees are skipped, and a clearing config stops at this
     * level.
     */
    fun mergeConfig(mergedConfig: SemanticsConfiguration) {
        if (!this.unmergedConfig.isClearingSemantics) {
            val children = this.collectChildren(false)
            val size = children.size
            for (i in 0 until size) {
                val wrapper = children[i]
                if (!wrapper.isMergingEnabled()) {
                    for ((key, value) in wrapper.unmergedConfig.properties) {
                        val map = mergedConfig.properties
                        val existing = map.get(key)
                        val propertyKey = key as SemanticsPropertyKey<Any?>
                        // A null merge result leaves the key's existing entry, if any, unchanged.
                        val merged = propertyKey.merge(existing, value)
                        if (merged != null) {
                            map.put(propertyKey, merged)
                        }
                    }
                    wrapper.mergeConfig(mergedConfig)
                }
            }
        }
    }

    /**
     * The new config is filled by addConfiguration with merging and clearing off, and the delegate
     * applies the same function again when asked for semantics. widgetType only picks the id
     * offset: for id 5, a widget child gets 1000000005 and a text child 2000000005.
     */
    fun createFakeChild(
        widgetType: WidgetType?,
        addConfiguration: (SemanticsPropertyReceiver) -> Unit
    ): SemanticsWrapper {
        val child = SemanticsConfiguration()
        child.mergeDescendants = false
        child.isClearingSemantics = false
        addConfiguration.invoke(child)

        val delegate: ComposeModifier.Node = object : ComposeModifier.Node(), SemanticsModifier {
            override fun applySemantics(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
                addConfiguration.invoke(semanticsPropertyReceiver)
            }
        }
        val layoutNode = LayoutNode(
            true,
            this.id + (if (widgetType != null) 1000000000 else 2000000000)
        )
        val wrapper = SemanticsWrapper(delegate, false, layoutNode, child)
        wrapper.isFakeNode = true
        wrapper.parent = this
        return wrapper
    }

    /**
     * Fake wrappers use their parent's coordinator. Real ones try
     * SemanticsNodes.getOuterCoordinator, fall back to the modifier node, and resolve that with
     * NodeUtils.getCoordinatorFor.
     */
    fun getCoordinator(): NodeCoordinator? {
        val nodeCoordinator: NodeCoordinator?
        if (this.isFakeNode) {
            val mergedParent = getMergedParent()
            if (mergedParent != null) {
                nodeCoordinator = mergedParent.getCoordinator()
            } else {
                nodeCoordinator = null
            }
        } else {
            var semanticsInner: DelegatableNode? =
                SemanticsNodes.getOuterCoordinator(this.layoutNode)
            if (semanticsInner == null) {
                semanticsInner = this.modifier
            }
            nodeCoordinator = NodeUtils.getCoordinatorFor(semanticsInner, 8)
        }
        return nodeCoordinator
    }

    fun getBoundsInWindow(): Rect2 {
        var coordinator = this.getCoordinator()
        var rect: Rect2 = Rect2.Zero
        if (coordinator != null) {
            if (!coordinator.O0().isAttached) {
                coordinator = null
            }

            if (coordinator != null) {
                val root = NonceProvider.findRootNode(coordinator)
                val size = root.size
                // Width sits in the high 32 bits and height in the low 32 bits, e.g. (1080L shl
                // 32) or 1920L gives 1080 by 1920.
                val width = (size shr 32).toInt().toFloat()
                val height = (size and 0xFFFFFFFFL).toInt().toFloat()

                val rect2 = NonceProvider.findRootNode(coordinator)
                    .boundingBoxOf(coordinator, true)
                val left = rect2.left
                val top = rect2.top
                val right = rect2.right
                val bottom = rect2.bottom

                // With a width of 100, a box from -10 to 50 clamps to 0 to 50, while one from 150
                // to 200 collapses to 100 to 100 and the result stays Rect2.Zero.
                val newLeft = MathUtils.clamp(left, 0.0f, width)
                val newTop = MathUtils.clamp(top, 0.0f, height)
                val newRight = MathUtils.clamp(right, 0.0f, width)
                val newBottom = MathUtils.clamp(bottom, 0.0f, height)

                if (newLeft != newRight && newTop != newBottom) {
                    // All four corners are mapped because localToWindow need not keep axes
                    // aligned; their min and max give the smallest axis-aligned box around the
                    // mapped rectangle.
                    val topLeft = root.localToWindow(Offsets.pack(newLeft, newTop))
                    val topRight = root.localToWindow(Offsets.pack(newRight, newTop))
                    val bottomRight = root.localToWindow(Offsets.pack(newRight, newBottom))
                    val bottomLeft = root.localToWindow(Offsets.pack(newLeft, newBottom))

                    val minLeft = min(
                        min(
                            min(Offset.getX(topLeft), Offset.getX(topRight)),
                            Offset.getX(bottomLeft)
                        ),
                        Offset.getX(bottomRight)
                    )
                    val minTop = min(
                        min(
                            min(Offset.getY(topLeft), Offset.getY(topRight)),
                            Offset.getY(bottomLeft)
                        ),
                        Offset.getY(bottomRight)
                    )
                    val maxRight = max(
                        max(
                            max(Offset.getX(topLeft), Offset.getX(topRight)),
                            Offset.getX(bottomLeft)
                        ),
                        Offset.getX(bottomRight)
                    )
                    val maxBottom = max(
                        max(
                            max(Offset.getY(topLeft), Offset.getY(topRight)),
                            Offset.getY(bottomLeft)
                        ),
                        Offset.getY(bottomRight)
                    )

                    rect = Rect2(minLeft, minTop, maxRight, maxBottom)
                }
            }
        }
        return rect
    }

    /**
     * Needs both the isMerging flag given at creation and mergeDescendants in this wrapper's own
     * config.
     */
    fun isMergingEnabled(): Boolean {
        val config: SemanticsConfiguration = this.unmergedConfig
        return this.isMerging && config.mergeDescendants
    }

    /**
     * A merging wrapper gets a new copy, so unmergedConfig stays unchanged. Other wrappers get
     * unmergedConfig itself, so writes to the result change this wrapper.
     */
    fun getConfig(): SemanticsConfiguration {
        val config: SemanticsConfiguration = this.unmergedConfig
        if (this.isMergingEnabled()) {
            val copy = SemanticsConfiguration()
            copy.mergeDescendants = config.mergeDescendants
            copy.isClearingSemantics = config.isClearingSemantics
            copy.properties.putAll(config.properties)
            mergeConfig(copy)
            return copy
        }
        return config
    }

    /**
     * Unlike getBoundsInWindow, returns boundingBoxOf on the findRootNode result without clamping
     * or mapping to the window.
     */
    fun getClippedBounds(): Rect2 {
        var coordinator: NodeCoordinator? = this.getCoordinator()
        if (coordinator != null) {
            if (!coordinator.O0().isAttached) {
                coordinator = null
            }

            if (coordinator != null) {
                return NonceProvider.findRootNode(coordinator)
                    .boundingBoxOf(coordinator, true)
            }
        }

        return Rect2.Zero
    }

    /**
     * A merging child is added without looking below it, and a clearing child ends descent along
     * its branch.
     */
    fun findMergingChildren(list: ArrayList<SemanticsWrapper>) {
        val children = this.collectChildren(false)
        val size = children.size
        for (i in 0 until size) {
            val wrapper = children[i]
            if (wrapper.isMergingEnabled()) {
                list.add(wrapper)
            } else if (!wrapper.unmergedConfig.isClearingSemantics) {
                wrapper.findMergingChildren(list)
            }
        }
    }

    /**
     * Merging wrappers return their merging descendants and never fake children.
     */
    fun getChildren(includeClearedChildren: Boolean, includeFakeNodes: Boolean): List<SemanticsWrapper> {
        if (!includeClearedChildren && this.unmergedConfig.isClearingSemantics) {
            return emptyList()
        }
        if (this.isMergingEnabled()) {
            val children = ArrayList<SemanticsWrapper>()
            findMergingChildren(children)
            return children
        }
        return this.collectChildren(includeFakeNodes)
    }

    /**
     * A merging wrapper first tries SemanticsNodes.parent with MergingPredicate, and then
     * MergeBoundaryPredicate is tried. Any match is wrapped anew with this wrapper's isMerging
     * flag, so each call builds a new wrapper.
     */
    fun getMergedParent(): SemanticsWrapper? {
        val parentWrapper = this.parent
        var result: SemanticsWrapper? = null
        if (parentWrapper != null) {
            return parentWrapper
        } else {
            var parentNode: LayoutNode? = null
            val node = this.layoutNode

            if (this.isMerging) {
                parentNode = SemanticsNodes.parent(node, MergingPredicate())
            }

            if (parentNode == null) {
                parentNode = SemanticsNodes.parent(node, MergeBoundaryPredicate())
            }
            if (parentNode != null) {
                result =
                    SemanticsNodes.createWrapper(parentNode, this.isMerging)
            }
            return result
        }
    }
}
