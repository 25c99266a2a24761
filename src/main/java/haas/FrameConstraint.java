/*
 * Lays out a helper that sizes itself around its first child widget and centres that child inside
 * it. onMeasure adds padding to the first child's size, applies the minimum sizes and resolves
 * each axis from its mode. addToSolver then connects all four sides of that child to this widget
 * with equal bias.
 */
package haas;

public final class FrameConstraint extends ConstraintLayoutBase {
    @Override
    public final void onMeasure(final int n, int n2, final int n3, int n4) {
        final int n5 = super.paddingLeft + super.paddingRight;
        final int n6 = super.paddingTop + super.paddingBottom;
        // With no child widgets the content size is padding alone. Example: padding 8+8 and a
        // 50-wide child give 66, and with minWidth 80 the content width becomes 80.
        int n7 = n5;
        int n8 = n6;
        if (super.widgetCount > 0) {
            n7 = n5 + super.widgets[0].getWidth();
            n8 = n6 + super.widgets[0].getHeight();
        }
        final int n9 = Math.max(super.minWidth, n7);
        final int n10 = Math.max(super.minHeight, n8);
        // Mode 1073741824 keeps the given size, and Integer.MIN_VALUE caps the content size at it
        // (content 80, size 60 gives 60). Mode 0 takes the content size, and any other mode gives
        // 0.
        if (n != 1073741824) {
            if (n == Integer.MIN_VALUE) {
                n2 = Math.min(n9, n2);
            }
            else if (n == 0) {
                n2 = n9;
            }
            else {
                n2 = 0;
            }
        }
        if (n3 != 1073741824) {
            if (n3 == Integer.MIN_VALUE) {
                n4 = Math.min(n10, n4);
            }
            else if (n3 == 0) {
                n4 = n10;
            }
            else {
                n4 = 0;
            }
        }
        this.measuredWidth = n2;
        this.measuredHeight = n4;
        super.setWidth(n2);
        super.setHeight(n4);
        super.hasChildren = (super.widgetCount > 0);
    }

    @Override
    public final void addToSolver(final LinearSystem linearSystem, final boolean b) {
        super.addToSolver(linearSystem, b);
        if (super.widgetCount > 0) {
            final ConstraintWidget widget = super.widgets[0];
            // Earlier connections are cleared first so repeated solver passes do not stack
            // anchors. The 0.5 biases and zero-margin links on all four sides place the child
            // centred.
            widget.resetAnchors();
            widget.horizontalBiasPercent = 0.5f;
            widget.verticalBiasPercent = 0.5f;
            final ConstraintAnchor.Type left = ConstraintAnchor.Type.LEFT;
            widget.connect(left, (ConstraintWidget)this, left, 0);
            final ConstraintAnchor.Type right = ConstraintAnchor.Type.RIGHT;
            widget.connect(right, (ConstraintWidget)this, right, 0);
            final ConstraintAnchor.Type top = ConstraintAnchor.Type.TOP;
            widget.connect(top, (ConstraintWidget)this, top, 0);
            final ConstraintAnchor.Type bottom = ConstraintAnchor.Type.BOTTOM;
            widget.connect(bottom, (ConstraintWidget)this, bottom, 0);
        }
    }
}
