/*
 * Animator TypeEvaluator that moves each edge of a Rect linearly by the fraction, truncating
 * toward zero. If reusableRect is set, it is overwritten and returned instead of allocating a new
 * Rect.
 */
package haas;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

public final class RectEvaluator implements TypeEvaluator {
    public Rect reusableRect;

    @Override
    public final Object evaluate(float f, Object startValue, Object endValue) {
        Rect rect = (Rect) startValue;
        Rect rect2 = (Rect) endValue;
        // For example, a left edge going from 0 to 10 at fraction 0.55 gives 0 + (int) 5.5 = 5.
        int i = rect.left + (int) ((rect2.left - rect.left) * f);
        int i2 = rect.top + (int) ((rect2.top - rect.top) * f);
        int i3 = rect.right + (int) ((rect2.right - rect.right) * f);
        int i4 = rect.bottom + (int) ((rect2.bottom - rect.bottom) * f);
        Rect rect3 = this.reusableRect;
        if (rect3 == null) {
            return new Rect(i, i2, i3, i4);
        }
        rect3.set(i, i2, i3, i4);
        return rect3;
    }
}
