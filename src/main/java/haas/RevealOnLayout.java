/*
 * A one-shot layout listener: on the first global layout it runs the action and then unregisters
 * itself from the layout's view tree observer.
 */
package haas;

import android.view.ViewTreeObserver;

import jp.co.weltalin.android.voice.ui.internal.view.RevealAnimationLayout;

public final class RevealOnLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Runnable action;
    public final RevealAnimationLayout layout;

    public RevealOnLayout(Runnable runnable, RevealAnimationLayout revealAnimationLayout) {
        this.action = runnable;
        this.layout = revealAnimationLayout;
    }

    @Override
    public final void onGlobalLayout() {
        // The action runs before removal, so if it throws, the listener stays registered.
        this.action.run();
        this.layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
