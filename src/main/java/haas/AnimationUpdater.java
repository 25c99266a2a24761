/*
 * Routes a value animator's ticks to one of three targets, chosen by kind. Kind 0 only redraws a
 * BeatingView. Kind 1 copies the animated value into the alpha of the fader's view. Any other kind
 * stores the value as a drawable's fraction. For kind 1 and the default case, the animator must
 * produce Float values or the cast fails.
 */
package haas;

import android.animation.ValueAnimator;
import android.view.View;

import jp.co.weltalin.android.voice.ui.internal.view.BeatingView;

public final class AnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimationUpdater(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                BeatingView.Companion defaults = BeatingView.Companion;
                View beatingView = (BeatingView) target;
                Checks.notNullParam("this$0", beatingView);
                Checks.notNullParam("it", valueAnimator);
                beatingView.invalidate();
                return;
            case 1:
                ViewFader fader = (OverlayFader) target;
                fader.getClass();
                float alpha = (Float) valueAnimator.getAnimatedValue();
                fader.view.setAlpha(alpha);
                return;
            default:
                FractionDrawable drawable = (FractionDrawable) target;
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // Only a changed fraction triggers invalidateSelf, so repeated equal values cause
                // no extra redraws.
                if (drawable.fraction != floatValue) {
                    drawable.fraction = floatValue;
                    drawable.invalidateSelf();
                    return;
                }
                return;
        }
    }
}
