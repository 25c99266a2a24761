/*
 * Callback that receives the new boolean value when a watched state changes.
 */
package haas;

public interface StateChangeListener {
    void onStateChanged(boolean z);
}
