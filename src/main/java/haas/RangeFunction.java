/*
 * Deferred layout step that shifts the incoming width and height by fixed offsets and constrains
 * them against a packed size before asking the DensityConverter to lay out.
 */
package haas;


import kotlin.jvm.functions.Function3;
public final class RangeFunction extends LambdaBase implements Function3 {
    public final DensityConverter target;
    public final long size;
    public final int offsetX;
    public final int offsetY;

    public RangeFunction(DensityConverter densityConverter, long j, int i, int i2) {
        super(3);
        this.target = densityConverter;
        this.size = j;
        this.offsetX = i;
        this.offsetY = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        UnaryFunction unaryFunction = (UnaryFunction) obj3;
        // The offset is added before constraining, so width 100 with offsetX 16 sends 116 to
        // constrainWidth; height follows the same path with offsetY.
        int e = ConstraintHelper.constrainWidth(((Number) obj).intValue() + this.offsetX, this.size);
        int d = ConstraintHelper.constrainHeight(((Number) obj2).intValue() + this.offsetY, this.size);
        EmptyData emptyData = EmptyData.INSTANCE;
        // The third argument is passed on as the placement callback, with EmptyData as the layout
        // data.
        return this.target.layout(e, d, emptyData, unaryFunction);
    }
}
