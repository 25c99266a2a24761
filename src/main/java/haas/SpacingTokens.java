/*
 * Shared rounded shapes built once in the static initializer, each from the number in its name;
 * for example, SPACE_12 from 12. None depends on another, so their order does not matter.
 */
package haas;

public final class SpacingTokens {
    public static final CornerShape SPACE_16;
    public static final CornerShape SPACE_28;
    public static final CornerShape SPACE_4;
    public static final CornerShape SPACE_8;
    public static final CornerShape SPACE_12;

    static {
        SPACE_28 = ShapesKt.roundedShape((float) 28.0);
        SPACE_4 = ShapesKt.roundedShape((float) 4.0);
        SPACE_16 = ShapesKt.roundedShape((float) 16.0);
        SPACE_12 = ShapesKt.roundedShape((float) 12.0);
        SPACE_8 = ShapesKt.roundedShape((float) 8.0);
    }
}
