/*
 * Writes the text around the cursor into an EditorInfo. Before API 30 it stores a copy of the text
 * and the selection bounds in extras. Api30Impl hands the text to the platform API instead.
 */
package haas;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.inputmethod.EditorInfo;

@SuppressLint({"PrivateConstructorForUtilityClass"})
public final class EditorInfoCompat2 {
    public static final String[] EMPTY_STRING_ARRAY = new String[0];

    // The extras Bundle is created when absent, so the puts below never work on a null Bundle. The
    // text is copied into a SpannableStringBuilder, so later edits to the caller's text do not
    // change the stored value. A null text stores null under the key. i and i2 are stored as the
    // selection head and end.
    public static void setSurroundingText(EditorInfo editorInfo, CharSequence charSequence, int i, int i2) {
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        SpannableStringBuilder surroundingText = charSequence != null ? new SpannableStringBuilder(charSequence) : null;
        editorInfo.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", surroundingText);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", i);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", i2);
    }

    public static final class Api30Impl {
        /**
         * Passes offset 0, so the given text is treated as starting at the very start of the
         * surrounding text.
         */
        public static void setSurroundingSubText(EditorInfo editorInfo, CharSequence charSequence) {
            editorInfo.setInitialSurroundingSubText(charSequence, 0);
        }
    }
}
