/*
 * Declares a drawing surface that exposes its size, center and layout direction and offers
 * primitive draw calls. Static helpers fill in default arguments chosen by a bit mask and then
 * forward to the instance draw methods. Sizes and offsets travel as packed long values, read and
 * built through SizeUtil, OffsetUtil and Geometry.
 */
package haas;

public interface DrawScope extends Density  {
    // Each set bit in mask replaces the matching argument with its default.
    static void drawArcDefault(DrawScope scope, DrawTarget brush, long colorFilter, long startAngle, long sweepAngle, long color, float topLeft, AbstractTransitionHelper bottomRight, DrawStyle paint, int blendMode, int fillKind, int mask) {
        // For example, mask 0x102 replaces colorFilter with IntOffsetUtil.ZERO and blendMode with
        // 3, and passes every other argument as given. Bit 0x10 passes startAngle in the color
        // position.
        scope.drawArc(brush, (mask & 2) != 0 ? IntOffsetUtil.ZERO : colorFilter, startAngle,
                (mask & 8) != 0 ? IntOffsetUtil.ZERO : sweepAngle, (mask & 0x10) != 0 ? startAngle : color, topLeft,
                (mask & 0x40) != 0 ? DrawStyles.DEFAULT : bottomRight, paint, (mask & 0x100) != 0 ? 3 : blendMode,
                (mask & 0x200) != 0 ? 1 : fillKind);
    }

    // Bit 4 of mask centers the circle in the drawing area.
    static void drawCircleDefault(DrawScopeImpl scope, long color, float alpha, long center, int mask) {
        // Mask 4 takes the center from getCenter. The paint argument is always DrawStyles.DEFAULT.
        scope.drawCircle(color, alpha, (mask & 4) != 0 ? scope.getCenter() : center, DrawStyles.DEFAULT);
    }

    // Each set bit in mask replaces the matching argument with its default.
    static void drawPainterDefault(DrawScope scope, Painter painter, AbstractTransitionHelper style, float alpha, StyleSpec filter, int mask) {
        // Mask 4 forces alpha to 1.0 and mask 8 forces the filter to DrawStyles.DEFAULT; setting
        // both is mask 12.
        scope.drawPainter(painter, style, (mask & 4) != 0 ? 1.0F : alpha, (mask & 8) != 0 ? DrawStyles.DEFAULT : filter);
    }

    // Bit 4 of mask fills the whole drawing area from the origin.
    static void drawRectDefault(DrawScope scope, long color, long size, int mask) {
        long topLeft = OffsetUtil.ZERO;
        // topLeft is always the origin, so with mask 4 the size equals the full drawing size, for
        // example 200 by 100 for a 200 by 100 area.
        if ((mask & 4) != 0) {
            long drawSize = scope.getSize();
            size = Geometry.createSize(SizeUtil.getWidth(drawSize) - OffsetUtil.getX(topLeft),
                    SizeUtil.getHeight(drawSize) - OffsetUtil.getY(topLeft));
        }
        // Mask 0x40 selects blend mode 3; otherwise the blend mode is 0.
        scope.drawRect(color, topLeft, size, DrawStyles.DEFAULT, (mask & 0x40) != 0 ? 3 : 0);
    }

    public abstract LayoutDirection getLayoutDirection();
    public abstract DrawSize getDrawSize();

    public default long getCenter() {
        long packed = getDrawSize().getPackedValue();
        // Halves each dimension of the packed size, so a 200 by 100 area gives a center of (100,
        // 50).
        return Geometry.createOffset(SizeUtil.getWidth(packed) / 2.0F, SizeUtil.getHeight(packed) / 2.0F);
    }

    public default long getSize() {
        return getDrawSize().getPackedValue();
    }

    public abstract void drawPainter(Painter painter, AbstractTransitionHelper style, float alpha, AbstractTransitionHelper filter);

    public abstract void drawCircle(long color, float alpha, long center, AbstractTransitionHelper paint);

    public abstract void drawArc(DrawTarget brush, long colorFilter, long startAngle, long sweepAngle, long color, float topLeft, AbstractTransitionHelper bottomRight, DrawStyle paint, int blendMode, int fillKind);

    public abstract void drawLine(long color, long colorFilter, long fillType, float startAngle);


    public abstract void drawRect(long color, long topLeft, long size, AbstractTransitionHelper style, int blendMode);

    public abstract void drawRoundRect(long color, float radiusX, float radiusY, long topLeft, long size, AbstractTransitionHelper style);
}
