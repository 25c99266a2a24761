/*
 * Measures the pixel bounds of text between start and end. Styled text is split into runs wherever
 * metric-affecting spans begin or end, and each run is measured with its own adjusted paint.
 */
package haas;

import android.graphics.Rect;
import android.os.Build;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class TextBounds {
    public static final Rect measureText(TextPaint paint, CharSequence text, int start, int end) {
        // Starting the search at start - 1 also catches a span that begins exactly at start; with
        // no transition before end, the plain path measures everything at once.
        if (text instanceof Spanned &&
                ((Spanned)text).nextSpanTransition(start - 1, end,
                MetricAffectingSpan.class) != end) {
            final Rect result = new Rect();
            final Rect tmpBounds = new Rect();
            final TextPaint tmpPaint = new TextPaint();
            for (int nextTransition, i = start; i < end; i = nextTransition) {
                nextTransition = ((Spanned) text).nextSpanTransition(i, end,
                        MetricAffectingSpan.class);
                MetricAffectingSpan[] spans = ((Spanned) text).getSpans(i, nextTransition,
                        MetricAffectingSpan.class);
                tmpPaint.set(paint);
                for (final MetricAffectingSpan span : spans) {
                    // Zero-length spans cover no characters, so they must not alter this run's
                    // paint.
                    if (((Spanned)text).getSpanStart(span)
                            != ((Spanned) text).getSpanEnd(span)) {
                        span.updateMeasureState(tmpPaint);
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    PaintUtils.getTextBounds(tmpPaint, text,
                            i, nextTransition, tmpBounds);
                } else {
                    tmpPaint.getTextBounds(text.toString(), i, nextTransition, tmpBounds);
                }
                // Runs sit side by side, so widths add up while top and bottom take the extremes,
                // starting from 0; for example, runs 30 and 20 wide with tops -20 and -25 give
                // right 50 and top -25.
                result.right += tmpBounds.width();
                result.top = Math.min(result.top, tmpBounds.top);
                result.bottom = Math.max(result.bottom, tmpBounds.bottom);
            }
            return result;
        } else {
            final Rect result = new Rect();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                PaintUtils.getTextBounds(paint, text, start, end, result);
            } else {
                paint.getTextBounds(text.toString(), start, end, result);
            }
            return result;
        }
    }
}
