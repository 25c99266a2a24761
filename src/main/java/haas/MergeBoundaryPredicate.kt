/*
 * Matches layout nodes whose O.d(8) is true; getMergedParent's fallback search.
 */
package haas

import androidx.compose.ui.node.LayoutNode

public class MergeBoundaryPredicate : (LayoutNode) -> Boolean {
    public override fun invoke(layoutNode: LayoutNode): Boolean {
        return layoutNode.O.d(8)
    }
}
