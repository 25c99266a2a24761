package jp.co.weltalin.android.voice.ui.internal.view;

import haas.RevealAnimator$Listener;

/**
 * Holds the state given to a reveal end listener: the layout, the callback to notify, and whether
 * the reveal expanded. All fields are final and set once.
 */
public final class RevealAnimationState extends RevealAnimationLayout.RevealEndListener {
    public final RevealAnimator$Listener callback;
    public final boolean expanded;
    public final RevealAnimationLayout revealLayout;

    public RevealAnimationState(RevealAnimationLayout revealAnimationLayout, RevealAnimator$Listener callback, boolean expanded) {
        this.revealLayout = revealAnimationLayout;
        this.callback = callback;
        this.expanded = expanded;
    }
}
