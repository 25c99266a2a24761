/*
 * View tag accessor for CharSequence text. It reads and writes through ViewTags.TEXT_HELPER and
 * passes the constructor's ints and class on to TagBase.
 */
package haas;

import android.text.TextUtils;
import android.view.View;

public final class TextViewTagHelper
extends ViewTags.TagBase {
    public TextViewTagHelper(int n, Class class_, int n2, int n3) {
        super(n, class_, n2, n3);
    }

    @Override
    public final Object getValue(View view) {
        return ViewTags.TEXT_HELPER.getText(view);
    }

    @Override
    public final void setValue(View view, Object charSequence) {
        ViewTags.TEXT_HELPER.setText(view, (CharSequence) charSequence);
    }

    @Override
    public final boolean isDifferent(Object charSequence, Object charSequence2) {
        // XOR with true negates the result, so this reports a change when the contents differ.
        // TextUtils.equals treats two nulls as equal, so null against null is no change.
        return TextUtils.equals((CharSequence)charSequence, (CharSequence)charSequence2) ^ true;
    }
}
