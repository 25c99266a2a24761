/*
 * Static forwarder that measures a character range with Paint.getTextBounds and writes the result
 * into the given Rect.
 */
package haas;

import android.graphics.Paint;
import android.graphics.Rect;

public final class PaintUtils {

    public static final void getTextBounds(Paint paint, CharSequence text, int start, int end, Rect bounds) {
        paint.getTextBounds(text, start, end, bounds);
    }
}
