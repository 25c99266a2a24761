/*
 * Compose layout step that measures its child with the packed constraints. It reports a size
 * larger by twice the shadow size, converted to pixels, on each axis, and places the child through
 * SplitLayoutAction. For example, a 100x40 child with 16px padding lays out as 116x56.
 */
package haas;

public final class EndPaddingOp extends LambdaBase implements TriFunction {

    public static final EndPaddingOp INSTANCE = new EndPaddingOp(3);

    @Override
    public final Object invoke(Object uq, Object rq, Object measurementProxy) {
        LayoutMeasureScope scope = (LayoutMeasureScope) uq;
        Controller placeable = ((MeasurableNode) rq).measure(((LongPacker) measurementProxy).value);
        int padding = scope.toPx(ShadowDecorations.shadowSize * 2);
        int width = placeable.width + padding;
        int height = placeable.height + padding;
        SplitLayoutAction placement = new SplitLayoutAction(placeable, padding);
        return scope.layout(width, height, EmptyData.INSTANCE, placement);
    }

    /**
     * The arity of this function.
     */
    public EndPaddingOp(int arity) {
        super(arity);
    }
}
