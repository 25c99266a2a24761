/*
 * One-argument function that runs a focus search from node, using otherNode, the direction and
 * focusOrder, and reports the outcome, checking the given FocusScope visitor when nothing is
 * found.
 */
package haas;


import androidx.compose.ui.focus.FocusOrder;
import androidx.compose.ui.focus.FocusTargetNode;

public final class FocusSearchLambda
extends LambdaBase
implements UnaryFunction {
    public final FocusTargetNode node;
    public final FocusTargetNode otherNode;
    public final int direction;
    public final FocusOrder focusOrder;

    public FocusSearchLambda(FocusTargetNode node, FocusTargetNode otherNode, int direction, FocusOrder focusOrder) {
        super(1);
        this.node = node;
        this.otherNode = otherNode;
        this.direction = direction;
        this.focusOrder = focusOrder;
    }

    @Override
    public final Object invoke(Object object) {
        FocusScope.Visitor visitor = (FocusScope.Visitor) object;
        boolean found = FocusSearchUtils.searchFocus(this.node, this.otherNode, this.direction, this.focusOrder);
        Boolean result = found;
        // A successful search always returns TRUE. On a miss, the result is null when the visitor
        // says to stop, and FALSE otherwise.
        if (!found && visitor.shouldStop()) {
            return null;
        }
        return result;
    }
}
