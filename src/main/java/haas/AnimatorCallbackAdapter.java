/*
 * Relays animator start and end events, with a kind code fixed at construction deciding how. Kind
 * 0 treats the target as an animated drawable and passes each event to a snapshot of its
 * listeners. Any other kind treats the target as a mic indicator: it ignores start, and at end it
 * re-tints the mic drawable and restarts the pulse animator.
 */
package haas;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public final class AnimatorCallbackAdapter extends AnimatorListenerAdapter {

    /**
     * Picks the branch in both callbacks: 0 relays to drawable listeners and every other value
     * handles the mic indicator, so the target's type must match or the cast fails.
     */
    public final int kind;

    public final Object target;

    public AnimatorCallbackAdapter(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                AnimatedDrawable animatedVectorDrawableCompat = (AnimatedDrawable) this.target;
                // Copying the listener collection first keeps listeners that are added or removed
                // during these callbacks from changing this pass.
                ArrayList arrayList = new ArrayList(animatedVectorDrawableCompat.animationCallbacks);
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    ((DrawableAnimationListener) arrayList.get(i)).onAnimationEnd(animatedVectorDrawableCompat);
                }
                return;
            default:
                Checks.checkParameterNotNull("animation", animator);
                MicIndicator indicator = (MicIndicator) this.target;
                Drawable drawable = indicator.micView.getDrawable();
                Checks.checkExpressionNotNull("mMic.drawable", drawable);
                // mutate keeps the tint from reaching other drawables that share this drawable's
                // constant state.
                DrawableTint.Api.setTint(drawable.mutate(), indicator.style.tintColor);
                // The pulse restarts only while the root view is attached to a window, and only if
                // a pulse animator has been set.
                if (indicator.rootView.getWindowToken() != null) {
                    ValueAnimator valueAnimator = indicator.pulseAnimator;
                    if (valueAnimator != null) {
                        valueAnimator.start();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 0:
                AnimatedDrawable animatedVectorDrawableCompat = (AnimatedDrawable) this.target;
                ArrayList arrayList = new ArrayList(animatedVectorDrawableCompat.animationCallbacks);
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    ((DrawableAnimationListener) arrayList.get(i)).onAnimationStart(animatedVectorDrawableCompat);
                }
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
