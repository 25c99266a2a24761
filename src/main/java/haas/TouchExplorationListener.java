/*
 * Callback that receives whether touch exploration is now enabled.
 */
package haas;

public interface TouchExplorationListener {

    void onTouchExplorationStateChanged(boolean isEnabled);
}
