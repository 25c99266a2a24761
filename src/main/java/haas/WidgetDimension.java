/*
 * Dimension node for one layout run that resolves to a single int and then updates each dependent.
 * Its node type is horizontal for a HorizontalRun and vertical for any other run.
 */
package haas;

import java.util.ArrayList;

public class WidgetDimension extends ResolvableNode {
    public int measureCount;

    public WidgetDimension(LayoutRun run) {
        super(run);
        if (run instanceof HorizontalRun) {
            this.type = ResolvableNode.NodeType.HORIZONTAL_DIMENSION;
        } else {
            this.type = ResolvableNode.NodeType.VERTICAL_DIMENSION;
        }
    }

    @Override
    public final void resolveFrom(int value) {
        // Resolution happens at most once; a later call with a different value is ignored, and
        // dependents are not updated again.
        if (this.resolved) {
            return;
        }
        this.resolved = true;
        this.value = value;
        for (DependencyTarget to : (ArrayList<DependencyTarget>) this.dependents) {
            // Each dependent receives itself as the argument to update.
            to.update(to);
        }
    }
}
