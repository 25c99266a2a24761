/*
 * Layout modifier node that insets its child by paddingValues. measure rejects any negative side,
 * resolving start and end with the layout direction. It converts the paddings to pixels, measures
 * the child under constraints shrunk by the horizontal and vertical totals, and reports the child
 * size plus padding, clamped to the incoming constraints. PaddingPlacement positions the child.
 */
package haas;


import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.node.LayoutModifierNode;
public final class PaddingModifierNode extends ComposeModifier.Node implements LayoutModifierNode {
    public PaddingSpec paddingValues;

    @Override
    public final MeasureResult measure(MeasureScope measureScope, Measurable measurable, long j) {
        // A negative value on any side throws IllegalArgumentException before anything is
        // measured.
        if (Float.compare(this.paddingValues.start(measureScope.getLayoutDirection()), 0) < 0 || Float.compare(this.paddingValues.top(), 0) < 0 || Float.compare(this.paddingValues.end(measureScope.getLayoutDirection()), 0) < 0 || Float.compare(this.paddingValues.bottom(), 0) < 0) {
            throw new IllegalArgumentException("Padding must be non-negative");
        }
        // Each side is rounded to pixels separately before summing. For example, start 8px and end
        // 8px give horizontal 16.
        int horizontal = measureScope.roundToPx(this.paddingValues.start(measureScope.getLayoutDirection())) + measureScope.roundToPx(this.paddingValues.end(measureScope.getLayoutDirection()));
        int vertical = measureScope.roundToPx(this.paddingValues.top()) + measureScope.roundToPx(this.paddingValues.bottom());
        Controller placeable = measurable.measure(ConstraintsUtil.offset(-horizontal, -vertical, j));
        // Example: with horizontal 16, a child measured 100 wide reports 116, which constrainWidth
        // then clamps to the incoming bounds.
        return measureScope.layout(ConstraintsUtil.constrainWidth(placeable.width + horizontal, j), ConstraintsUtil.constrainHeight(placeable.height + vertical, j), EmptyData.INSTANCE, new PaddingPlacement(placeable, measureScope, this));
    }
}
