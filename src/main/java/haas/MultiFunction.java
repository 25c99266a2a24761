/*
 * One-argument function whose mode, fixed at construction, picks its behaviour; the three shared
 * instances cover modes 0, 1 and 2.
 */
package haas;


import kotlin.Unit;
public final class MultiFunction extends LambdaBase implements UnaryFunction {
    public static final MultiFunction CLEAR_FUNCTION = new MultiFunction(1, 0);
    public static final MultiFunction LONG_CONVERTER = new MultiFunction(1, 1);
    public static final MultiFunction NODE_CALLBACK = new MultiFunction(1, 2);

    public final int mode;

    public MultiFunction(int arity, int mode) {
        super(arity);
        this.mode = mode;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object obj) {
        // Mode 0 stores Unit under markerKey on the receiver. Mode 1 converts any Number to Long,
        // so 7 gives 7L and 2.9 gives 2L. Every other mode calls C on the node when E returns
        // true.
        switch (this.mode) {
            case 0: {
                PropertyReceiver receiver = (PropertyReceiver) obj;
                PropertyRef<Object>[] properties = PropertyAccessors.properties;
                PropertyKey key = PropertyKeys.markerKey;
                Unit unit = Unit.INSTANCE;
                receiver.set(key, unit);
                return unit;
            }
            case 1:
                return Long.valueOf(((Number) obj).longValue());
            default: {
                androidx.compose.ui.node.e eVar = (androidx.compose.ui.node.e) obj;
                if (eVar.E()) {
                    eVar.C();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
