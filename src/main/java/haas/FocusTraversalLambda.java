/*
 * Wraps one focus-traversal check from startNode toward endNode in the given direction and runs it
 * against a BoundsLayout.Scope as a one-argument function.
 */
package haas;

import androidx.compose.ui.focus.FocusTargetNode;

public final class FocusTraversalLambda extends LambdaBase implements UnaryFunction {
    public final FocusTargetNode startNode;
    public final FocusTargetNode endNode;
    public final int direction;
    public final FocusSearchOptions searchOptions;

    @Override
    public final Object invoke(Object o) {
        BoundsLayout.Scope scope = (BoundsLayout.Scope) o;
        // Returns Boolean true when the check succeeds, null while it fails but the scope has more
        // content, and false once nothing more remains.
        boolean found = FocusTraversal.checkTraversal(this.startNode, this.endNode, this.direction, this.searchOptions);
        Boolean result = found;
        // Keep searching while more content can still be laid out
        return !found && scope.hasMoreContent() ? null : result;
    }

    public FocusTraversalLambda(FocusTargetNode $startNode, FocusTargetNode $endNode,
                                int $direction, FocusSearchOptions $searchOptions) {
        super(1);
        this.startNode = $startNode;
        this.endNode = $endNode;
        this.direction = $direction;
        this.searchOptions = $searchOptions;
    }
}
