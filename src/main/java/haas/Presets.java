/*
 * Names font and weight presets: both style constants resolve to FontFamilyKind.DEFAULT, and the
 * modes are the PRIMARY and SECONDARY weights.
 */
package haas;

public final class Presets {
    public static final FileFontFamily PRIMARY_STYLE = FontFamilyKind.DEFAULT;
    /**
     * PRIMARY_STYLE is declared above, so it is already set when this line runs.
     */
    public static final FileFontFamily SECONDARY_STYLE = Presets.PRIMARY_STYLE;
    public static final TextWeight PRIMARY_MODE = TextWeight.PRIMARY;
    public static final TextWeight SECONDARY_MODE = TextWeight.SECONDARY;
}
