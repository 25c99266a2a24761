/*
 * Returns a fresh PaintWrapper around a new Paint built with flags 7.
 */
package haas;

import android.graphics.Paint;

public final class PaintFactory {
    public static final PaintWrapper createPaint() {
        return new PaintWrapper(new Paint(7));
    }
}
