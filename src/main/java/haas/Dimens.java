/*
 * Fixed dimensions: a small padding of 4 and a touch target size of 48.
 */
package haas;

public final class Dimens {
    public static final float paddingSmall = 4.0f;
    public static final float touchTargetSize = 48.0f;
}
