/*
 * A static forwarder: every argument reaches HazardTexts.text unchanged except changed, which is
 * dropped and replaced by zero in both changed words.
 */
package haas;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;

/**
 * Material's Text in the decompiled calls' form (13 arguments, one changed word and the defaults
 * mask): hands on to {@link HazardTexts}, whose compiled form carries two changed words; the
 * changed bits are passed as unknown (0), so Text compares its arguments itself.
 */
public final class TextComposables {
    private TextComposables() {
    }

    public static void text(String text, Modifier modifier, long color, long fontSize, FontWeight fontWeight, long letterSpacing, Object textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, TextStyle style, Composer composer, int changed, int defaults) {
        // Zero in both changed words makes the callee treat every argument as possibly changed
        // rather than trust the caller's flags, while defaults is passed through so masked
        // arguments still take their defaults.
        HazardTexts.text(text, modifier, color, fontSize, fontWeight, letterSpacing, textAlign, lineHeight, overflow, softWrap, maxLines, minLines, style, composer, 0, 0, defaults);
    }
}
