/*
 * Compose layout step that measures its child and reports a size smaller by twice the shadow size
 * in pixels. It places the child through CenterLayoutFunction with that padding, and
 * DefaultLayoutModifier chains it with EndPaddingOp on API 31 and later.
 */
package haas;

public final class StartPaddingOp extends LambdaBase implements TriFunction {

    public static final StartPaddingOp INSTANCE = new StartPaddingOp(3);

    @Override
    public final Object invoke(Object uq, Object rq, Object measurementProxy) {
        LayoutMeasureScope scope = (LayoutMeasureScope) uq;
        Controller placeable = ((MeasurableNode) rq).measure(((LongPacker) measurementProxy).value);
        int padding = scope.toPx(ShadowDecorations.shadowSize * 2);
        int width = placeable.getMeasuredWidth() - padding;
        // Each side is clamped at 0: a 100x40 child with 16px padding gives 84x24, and a 10px-wide
        // child gives 0.
        if (width < 0) {
            width = 0;
        }

        int height = placeable.getMeasuredHeight() - padding;
        if (height < 0) {
            height = 0;
        }
        CenterLayoutFunction placement = new CenterLayoutFunction(placeable, padding);
        return scope.layout(width, height, EmptyData.INSTANCE, placement);
    }

    /**
     * The arity of this function.
     */
    public StartPaddingOp(int arity) {
        super(arity);
    }
}
