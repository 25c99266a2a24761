/*
 * TransformationMethod that shows text upper-cased for display, leaving the stored text unchanged;
 * focus changes are ignored.
 */
package haas;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

/**
 * Transforms CharSequences into all-capital versions.
 */
public final class AllCapsTransformation implements TransformationMethod {

    /**
     * Locale for case mapping, e.g. Turkish maps i to a dotted capital I.
     */
    public Locale locale;

    @Override
    public final CharSequence getTransformation(CharSequence source, View view) {
        // A null source yields null.
        return source != null ? source.toString().toUpperCase(locale) : null;
    }

    @Override
    public final void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
    }
}
