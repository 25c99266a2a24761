/*
 * Animator listener that, once a slide-out ends, resets the view's horizontal offset and starts
 * the next move to the stored vertical offset.
 */
package haas;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class SlideOutListener extends AnimatorListenerAdapter {
    public final SlideAnimator view;
    public final boolean animated;
    public final int translationY;

    public SlideOutListener(SlideAnimator slideAnimator, boolean z, int i) {
        this.view = slideAnimator;
        this.animated = z;
        this.translationY = i;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        SlideAnimator slideAnimator = this.view;
        // Resetting X first keeps the next animation from starting at the slid-out horizontal
        // position.
        slideAnimator.targetView.setTranslationX(0.0f);
        // Moves to x 0 and the stored translationY, animated or not according to the flag given at
        // construction.
        slideAnimator.animateTo(0.0f, this.translationY, this.animated);
    }
}
