/*
 * Holds only the Listener callback type, and its private constructor means the class itself is
 * never built.
 */
package haas;

import jp.co.weltalin.android.emg.data.ThreeStateStatus;

/** A list of three-state choices (the lifeline report's statuses) and who hears each change. */
public final class StatusSelector {
    public interface Listener {
        /** The choice at index is now status. */
        void onStatusChanged(int index, ThreeStateStatus status);
    }

    private StatusSelector() {
    }
}
