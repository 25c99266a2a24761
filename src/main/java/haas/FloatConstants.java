/*
 * Holds the float constants zero, one, three and six, each assigned once in a static initializer.
 */
package haas;

public final class FloatConstants {
    public static final float ZERO;
    public static final float ONE;
    public static final float THREE;
    public static final float SIX;

    static {
        ZERO = (float) 0.0;
        ONE = (float) 1.0;
        THREE = (float) 3.0;
        SIX = (float) 6.0;
    }
}
