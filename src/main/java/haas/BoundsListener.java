/*
 * Callback that receives a rectangle's left, top, right and bottom edges when its bounds change.
 */
package haas;

public interface BoundsListener {
    void onBoundsChanged(float left, float top, float right, float bottom);
}
