/*
 * One ValueAnimator update listener serving two kinds of target, chosen by type. Type 0 copies the
 * animated Float onto the alpha of field d of a FadingViewHolder. Any other type calls invalidate
 * on field a of a RedrawHost on every frame.
 */
package haas;

import android.animation.ValueAnimator;

public final class AnimatorUpdateAdapter implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final Object whom;

    /**
     * obj must be a FadingViewHolder when i is 0 and a RedrawHost for any other i, or
     * onAnimationUpdate fails with ClassCastException.
     */
    public AnimatorUpdateAdapter(Object obj, int i) {
        this.type = i;
        this.whom = obj;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.type) {
            case 0:
                FadingViewHolder holder = (FadingViewHolder) this.whom;
                holder.getClass();
                // The animator must produce Float values; any other type fails this cast.
                float floatValue = (Float) valueAnimator.getAnimatedValue();
                holder.d.setAlpha(floatValue);
                return;
            default:
                RedrawHost host = (RedrawHost) this.whom;
                Intrinsics.checkNotNullParameter("this$0", host);
                Intrinsics.checkNotNullParameter("it", valueAnimator);
                host.a.invalidate();
                return;
        }
    }
}
