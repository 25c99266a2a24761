/*
 * Extends BaseConstants with one int constant, DEFAULT_VALUE, set to zero.
 */
package haas;

public final class Constants extends BaseConstants {
    public static final int DEFAULT_VALUE = 0;
}
