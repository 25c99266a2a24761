/*
 * Two fixed float sizes, 24 and 40, set once when the class loads.
 */
package haas;

public final class Sizes {
    public static final float ICON_SIZE;
    public static final float ICON_SIZE_LARGE;

    static {
        ICON_SIZE = (float) 24.0;
        ICON_SIZE_LARGE = (float) 40.0;
    }
}
