/*
 * A span that reserves no margin width. When it draws the layout's last line and that line is
 * ellipsized, it moves the canvas sideways by the sum of LineMeasure's start and end measurements
 * for that line.
 */
package haas;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

public final class EllipsisMarginSpan implements LeadingMarginSpan {
    @Override // android.text.style.LeadingMarginSpan
    public final void drawLeadingMargin(Canvas canvas, Paint paint, int i, int i2, int i3, int i4, int i5, CharSequence charSequence, int i6, int i7, boolean z, Layout layout) {
        if (layout != null && paint != null) {
            // i6 is the start offset of the line being drawn, so this gives its line index, and
            // only the final line goes on.
            int lineForOffset = layout.getLineForOffset(i6);
            if (lineForOffset == layout.getLineCount() - 1) {
                LayoutMetrics layoutMetrics = LayoutDefaults.metrics;
                // Shift the canvas when the last line is ellipsized.
                if (layout.getEllipsisCount(lineForOffset) > 0) {
                    float measureStart = LineMeasure.measureStart(layout, lineForOffset, paint);
                    float offset = LineMeasure.measureEnd(layout, lineForOffset, paint) + measureStart;
                    // Example: measurements of 12 and 8 translate drawing by 20 along x; a sum of
                    // exactly zero skips both the null check and the translate.
                    if (offset != 0.0f) {
                        Intrinsics.checkNotNull(canvas);
                        canvas.translate(offset, 0.0f);
                    }
                }
            }
        }
    }

    /**
     * Returns a zero width, so the text is never indented and only the drawing is affected.
     */
    @Override // android.text.style.LeadingMarginSpan
    public final int getLeadingMargin(boolean z) {
        return 0;
    }
}
