/*
 * Matches layout nodes whose q() configuration exists with mergeDescendants set; getMergedParent
 * tries it first for merging wrappers.
 */
package haas

import androidx.compose.ui.node.LayoutNode

public class MergingPredicate : (LayoutNode) -> Boolean {
    public override fun invoke(layoutNode: LayoutNode): Boolean {
        val semanticsConfiguration: SemanticsConfiguration? = layoutNode.q()
        return semanticsConfiguration != null && semanticsConfiguration.mergeDescendants
    }
}
