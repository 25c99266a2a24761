/*
 * Fixed design tokens for dialogs: container padding, a corner shape, and separate color and
 * typography keys for the title and body, plus a color key for buttons.
 */
package haas;

public final class DialogDefaults {
    public static final float containerPadding = FloatConstants.DIALOG_CONTAINER;
    public static final ShapeKey shape = ShapeKey.CornerExtraLarge;

    public static final ColorKey titleColor = ColorKey.OnSurface;
    public static final TypographyKey titleStyle = TypographyKey.HeadlineSmall;

    public static final ColorKey bodyColor = ColorKey.OnSurfaceVariant;
    public static final TypographyKey bodyStyle = TypographyKey.BodyMedium;

    public static final ColorKey buttonColor = ColorKey.Secondary;
}
