/*
 * Holds the fling deceleration exponent log(0.78) / log(0.9), which comes to about 2.358.
 */
package haas;

public final class FlingConstants {
    public static final float DECELERATION_RATE = (float) (Math.log(0.78d) / Math.log(0.9d));
}
