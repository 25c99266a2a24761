/*
 * Draw node that fills its bounds with a colour in the shape's outline, then draws the content on
 * top. The shared rectangle shape gets a direct rectangle fill. Any other shape's outline is
 * cached and rebuilt only when the size, layout direction or shape changes. The outline is drawn
 * as a rectangle, a rounded rectangle or a path, and an unspecified colour skips the fill.
 */
package haas;

public final class PainterNode extends ComposeModifier.Node implements DrawingNode {
    /**
     * Cache key: the canvas size when the outline was last built. It is null until the first draw
     * of a non-rectangle shape.
     */
    public SizeUtils lastSize;
    public LayoutDirection lastLayoutDirection;
    /**
     * Outline reused for as long as all cache keys match.
     */
    public ShapeOutline lastPainterResult;
    public ColorScheme lastPainter;
    /**
     * Fill colour. ColorValues.UNSPECIFIED means nothing is filled.
     */
    public long color;
    /**
     * Shape whose createOutline gives the outline. It is compared by identity with
     * RectShape.INSTANCE and by equality against the cached shape.
     */
    public ColorScheme painter;

    @Override
    public final void draw(LayoutDrawScope scope) {
        ShapeOutline outline;
        // This is an identity check. Only the shared rectangle instance takes this branch, and
        // that branch never reads or writes the cache.
        if (this.painter == RectShape.INSTANCE) {
            if (!ColorValues.isSame(this.color, ColorValues.UNSPECIFIED)) {
                DrawScope.drawRectDefaults(scope, this.color, 0L, 126);
            }
        } else {
            long size = scope.canvasScope.getSize();
            SizeUtils lastSize = this.lastSize;
            int sentinel = SizeUtils.SENTINEL;
            // The outline is rebuilt on the first draw, or when size, layout direction or shape
            // differ from the cached values. Otherwise the cached outline is reused.
            if (lastSize == null || size != lastSize.packedValue || scope.getLayoutDirection() != this.lastLayoutDirection || !Checks.areEqual(this.lastPainter, this.painter)) {
                outline = this.painter.createOutline(scope.canvasScope.getSize(), scope.getLayoutDirection(), scope);
            } else {
                outline = this.lastPainterResult;
                // Never null once lastSize is set, because both are written together at the end of
                // this branch.
                Checks.checkNotNull(outline);
            }
            if (!ColorValues.isSame(this.color, ColorValues.UNSPECIFIED)) {
                long color = this.color;
                DefaultValues fill = DefaultValues.FILL;
                // Chooses among the three outline kinds. Any other kind throws
                // UnexpectedStateException.
                if (outline instanceof ShapeOutline.Rectangle) {
                    BoundsRect rect = ((ShapeOutline.Rectangle) outline).rect;
                    scope.drawRect(color, EnumEntriesUtil.offsetOf(rect.left, rect.top), EnumEntriesUtil.sizeOf(rect.getWidth(), rect.getHeight()), fill, 3);
                } else if (outline instanceof ShapeOutline.Rounded) {
                    ShapeOutline.Rounded rounded = (ShapeOutline.Rounded) outline;
                    DrawPath path = rounded.path;
                    // A rounded outline with a path draws that path. Otherwise a round rect is
                    // drawn using the x radius of cornerRadius for both axes.
                    if (path != null) {
                        scope.drawPath(path, color, fill);
                    } else {
                        RoundedBounds roundRect = rounded.roundRect;
                        float radius = CornerRadii.getX(roundRect.cornerRadius);
                        float top = roundRect.top;
                        long topLeft = EnumEntriesUtil.offsetOf(roundRect.left, top);
                        long rectSize = EnumEntriesUtil.sizeOf(roundRect.getWidth(), roundRect.getHeight());
                        long radii = RadiusValues.pack(radius, radius);
                        CanvasDrawScope canvasScope = scope.canvasScope;
                        DrawCanvas canvas = canvasScope.drawParams.canvas;
                        float left = Offset.getX(topLeft);
                        float topEdge = Offset.getY(topLeft);
                        // Right and bottom are the offset plus the size; for example, left 10 and
                        // width 50 give right 60.
                        float right = Offset.getX(topLeft) + SizeUtils.getWidth(rectSize);
                        float bottom = Offset.getY(topLeft) + SizeUtils.getHeight(rectSize);
                        canvas.drawRoundRect(left, topEdge, right, bottom, CornerRadii.getX(radii), CornerRadii.getY(radii), CanvasDrawScope.configurePaint(canvasScope, color, fill, 3));
                    }
                } else if (outline instanceof ShapeOutline.Generic) {
                    scope.drawPath(((ShapeOutline.Generic) outline).path, color, fill);
                } else {
                    throw new UnexpectedStateException();
                }
            }
            // The cache is refreshed after every non-rectangle draw, even when the colour is
            // unspecified.
            this.lastPainterResult = outline;
            this.lastSize = new SizeUtils(scope.canvasScope.getSize());
            this.lastLayoutDirection = scope.getLayoutDirection();
            this.lastPainter = this.painter;
        }
        // Content is drawn after the background on both branches.
        scope.drawContent();
    }
}
