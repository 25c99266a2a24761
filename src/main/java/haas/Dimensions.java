/*
 * Immutable pair of an integer width and height.
 */
package haas;

public final class Dimensions {

    public final int width;
    public final int height;

    public Dimensions(int w, int h) {
        this.width = w;
        this.height = h;
    }
}
