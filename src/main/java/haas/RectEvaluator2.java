package haas;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

/**
 * Interpolates rectangles edge by edge into one shared Rect, so each result is overwritten by the
 * next evaluate call.
 */
public final class RectEvaluator2 implements TypeEvaluator {
    public final Rect rect;

    public RectEvaluator2(Rect rect) {
        this.rect = rect;
    }

    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        Rect start = (Rect) startValue;
        Rect end = (Rect) endValue;
        // The cast truncates toward zero: left 0 to 10 at fraction 0.25 gives 2, not 2.5.
        int left = start.left + ((int) (fraction * (end.left - start.left)));
        int top = start.top + ((int) (fraction * (end.top - start.top)));
        int right = start.right + ((int) (fraction * (end.right - start.right)));
        int bottom = start.bottom + ((int) (fraction * (end.bottom - start.bottom)));

        rect.set(left, top, right, bottom);
        return rect;
    }
}
