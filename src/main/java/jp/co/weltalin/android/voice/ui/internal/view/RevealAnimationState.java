/*
 * Wraps the reveal layout, callback and expanded flag given to the end listener, and keeps each as
 * a public final field for readers of this state.
 */
package jp.co.weltalin.android.voice.ui.internal.view;

import haas.RevealCallback;

public final class RevealAnimationState extends RevealAnimationLayout.RevealEndListener {
    public final RevealCallback callback;
    public final boolean expanded;
    public final RevealAnimationLayout revealLayout;

    public RevealAnimationState(RevealAnimationLayout revealAnimationLayout, RevealCallback callback, boolean expanded) {
        super(revealAnimationLayout, callback, expanded);
        this.revealLayout = revealAnimationLayout;
        this.callback = callback;
        this.expanded = expanded;
    }
}
