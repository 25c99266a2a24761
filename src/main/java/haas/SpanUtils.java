/*
 * Holds one shared character span whose draw-state update does nothing, so attaching it changes no
 * drawn text.
 */
package haas;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public final class SpanUtils {
    // Span that leaves the paint unchanged.
    public static final CharacterStyle emptySpan = new CharacterStyle() {
        @Override
        public final void updateDrawState(TextPaint textPaint) {
        }
    };
}
