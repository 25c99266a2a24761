/*
 * Calls flow from the screen to the presenter. start comes first; then onPinTouch opens a drag,
 * which moveDragOffset continues.
 */
package haas;

/**
 * What the lifeline detail screen (LifelineDetailActivity) asks of its presenter: load the screen
 * on start, follow the map pin as it is touched and dragged, send the report, or go back to the map.
 */
public interface LifelineDetailContract {
    void start();

    /** The pin was touched at (x, y), in the map view's pixels. */
    void onPinTouch(float x, float y);

    /** The finger holding the pin moved to (x, y). */
    void moveDragOffset(float x, float y);

    void openDisasterMap();

    void submitReport();
}
