/*
 * Single-argument function whose mode, fixed at construction, picks what invoke returns; three
 * shared instances cover modes 0, 1 and 2.
 */
package haas;

public final class MappingFunction extends LambdaBase implements UnaryFunction {
    public static final MappingFunction NULL_GETTER;
    public static final MappingFunction TYPE_GETTER;
    public static final MappingFunction ZERO_GETTER;
    public final int mode;

    public MappingFunction(int arity, int mode) {
        super(arity);
        this.mode = mode;
    }

    static {
        MappingFunction mappingFunction = new MappingFunction(1, 0);
        TYPE_GETTER = mappingFunction;
        MappingFunction mappingFunction2 = new MappingFunction(1, 1);
        NULL_GETTER = mappingFunction2;
        MappingFunction mappingFunction3 = new MappingFunction(1, 2);
        ZERO_GETTER = mappingFunction3;
    }

    @Override
    public final Object invoke(Object obj) {
        // Mode 0 returns the entry's type and fails on a null entry or type. Mode 1 ignores its
        // argument and returns null. Any other mode casts the argument to IndexedItem, throwing
        // ClassCastException for another type, and returns Tracker.EMPTY.
        switch (mode) {
            case 0:
                TypedEntry typedEntry = (TypedEntry) obj;
                Intrinsics.checkNotNullParameter("it", typedEntry);
                String type = typedEntry.type;
                Intrinsics.checkNotNullExpressionValue("getType(...)", type);
                return type;
            case 1:
                SourceItem sourceItem = (SourceItem) obj;
                return null;
            default:
                int index = ((IndexedItem) obj).index;
                return Tracker.EMPTY;
        }
    }
}
