/*
 * Relays every global layout pass reported by a ViewTreeObserver to the owner's updateLayout,
 * holding the owner while it stays registered.
 */
package haas;

import android.view.ViewTreeObserver;

public final class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ChangeListener owner;

    public LayoutChangeListener(ChangeListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        this.owner.updateLayout();
    }
}
