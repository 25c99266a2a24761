/*
 * Reacts to each ValueAnimator frame in one of two ways chosen by kind: 0 just redraws a
 * BeatingView, while any other value treats the animated value as a corner radius for a
 * ClippableRoundedCornerLayout.
 */
package haas;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

import com.google.android.material.internal.ClippableRoundedCornerLayout;

import jp.co.weltalin.android.voice.ui.internal.view.BeatingView;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final FrameLayout target;

    public AnimationUpdateListener(FrameLayout target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator updationAnimation) {
        switch (kind) {
            case 0: {
                BeatingView view = (BeatingView) target;
                view.invalidate();
                break;
            }
            default: {
                // The animator must yield Float values here, or the cast fails.
                float cornerRadius = (Float) updationAnimation.getAnimatedValue();
                ClippableRoundedCornerLayout layout = (ClippableRoundedCornerLayout) target;
                // Clip bounds stay at the layout's current edges; the eight entries give an x and
                // y radius for each of the four corners, all equal.
                layout.updateClipBoundsAndCornerRadii(layout.getLeft(), layout.getTop(), layout.getRight(), layout.getBottom(), new float[] {cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
                break;
            }
        }
    }

}
