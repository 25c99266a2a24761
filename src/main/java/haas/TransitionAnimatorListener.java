/*
 * Keeps a transition's n field and a shared animator set in step with animator lifecycles. On
 * start, the animator is added to transition.n. On end, it is removed from both transition.n and
 * the set given at construction.
 */
package haas;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.transition.Transition;

public final class TransitionAnimatorListener extends AnimatorListenerAdapter {
    public final ArraySetCompat animators;
    public final Transition transition;

    public TransitionAnimatorListener(Transition transition, ArraySetCompat animators) {
        super();
        this.transition = transition;
        this.animators = animators;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Both removals happen on end, so a finished animator stays in neither place.
        this.animators.remove(animation);
        this.transition.n.remove(animation);
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        this.transition.n.add(animation);
    }
}
