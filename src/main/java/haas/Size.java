/*
 * Mutable pair of an integer width and height.
 */
package haas;

public final class Size {
    public int width;
    public int height;
}
