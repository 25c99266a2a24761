/*
 * Wrapper that forwards Android touch-exploration state changes to a TouchExplorationListener.
 */
package haas;

import android.view.accessibility.AccessibilityManager;

public final class TouchExplorationListener2 implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final TouchExplorationListener listener;

    public TouchExplorationListener2(TouchExplorationListener touchExplorationListener) {
        this.listener = touchExplorationListener;
    }

    /**
     * Equality and hashCode both defer to the wrapped listener, so two wrappers around equal
     * listeners compare equal. A removal that matches by equals therefore works with a newly built
     * wrapper. A null listener makes equals and hashCode throw NullPointerException.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TouchExplorationListener2)) {
            return false;
        }
        TouchExplorationListener2 other = (TouchExplorationListener2) obj;
        return this.listener.equals(other.listener);
    }

    @Override
    public final int hashCode() {
        return this.listener.hashCode();
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean z) {
        this.listener.onTouchExplorationStateChanged(z);
    }
}
