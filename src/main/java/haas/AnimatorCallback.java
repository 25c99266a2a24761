/*
 * Routes animator callbacks by an integer kind, casting the stored target to the type that kind
 * expects. Kind 0 clears the host controller's animating flag on end. Kind 1 forwards start, end
 * and cancel to an AnimationCallbacks target. Kind 2 advances an IndicatorAnimator's color index
 * on each repeat. Any other kind, and any event a kind does not handle, falls through to the
 * adapter's empty default.
 */
package haas;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorCallback extends AnimatorListenerAdapter {
    /**
     * Receiver whose type must match kind; a mismatched pair throws ClassCastException at the
     * first event that kind handles.
     */
    public final Object target;
    public final int kind;

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (this.kind) {
            case 1:
                ((AnimationCallbacks) this.target).onCancelled();
                break;
            default:
                super.onAnimationCancel(animator);
                break;
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                ((AnimationHost) this.target).controller.setAnimating(false);
                break;
            case 1:
                ((AnimationCallbacks) this.target).onEnded();
                break;
            default:
                super.onAnimationEnd(animator);
                break;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        switch (this.kind) {
            case 2:
                super.onAnimationRepeat(animator);
                // The base call runs first, then the index moves; with three colors it cycles 0,
                // 1, 2, 0.
                IndicatorAnimator indicator = (IndicatorAnimator) this.target;
                // Advance to the next color, wrapping around
                indicator.colorIndex = (indicator.colorIndex + 1) % indicator.spec.colors.length;
                // Set after every advance; this listener never clears it.
                indicator.colorDirty = true;
                break;
            default:
                super.onAnimationRepeat(animator);
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 1:
                ((AnimationCallbacks) this.target).onAnimationStart(animator);
                break;
            default:
                super.onAnimationStart(animator);
                break;
        }
    }

    public AnimatorCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
