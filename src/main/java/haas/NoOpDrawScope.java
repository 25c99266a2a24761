/*
 * Implements DrawCanvas with every operation throwing UnsupportedOperationException, so an
 * instance fits only where nothing is ever drawn, clipped or transformed through it. It keeps no
 * state and reads no argument; any caller reaching a method fails at once rather than drawing to
 * nowhere without notice.
 */
package haas;

public final class NoOpDrawScope implements DrawCanvas {
    @Override
    public final void translate(float x, float y) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void save() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void restore() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void concat(float[] matrix) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clipPath(Painter painter) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawRoundRect(float left, float top, float right, float bottom, float radiusX, float radiusY, PaintWrapper paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawPath(Painter painter, PaintWrapper paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawImageRect(DrawTarget drawTarget, long srcOffset, long srcSize, long dstOffset, long dstSize, PaintWrapper paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawRect(float left, float top, float right, float bottom, PaintWrapper paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawCircle(float radius, long center, PaintWrapper paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void saveLayer(LayerBounds bounds, PaintWrapper paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clipRect(float left, float top, float right, float bottom, int clipOp) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void scale(float x, float y) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void enableZ() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawLine(long start, long end, PaintWrapper paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void disableZ() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle, PaintWrapper paint) {
        throw new UnsupportedOperationException();
    }
}
