/*
 * Holds shared view values: a scale from Dimens.paddingSmall and two max lines.
 */
package haas;

public final class ViewConstants {
    public static final float scale = Dimens.paddingSmall;
    public static final int maxLines;

    static {
        maxLines = 2;
    }
}
