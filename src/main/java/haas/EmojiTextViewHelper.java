/*
 * Connects emoji support to a TextView. It reads the emojiCompatEnabled style attribute, and it
 * forwards enablement and input-filter wrapping to the support object's implementation.
 */
package haas;

import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.R$styleable;

public final class EmojiTextViewHelper {
    public final EmojiViewSupport helper;
    public final TextView textView;

    public EmojiTextViewHelper(TextView textView) {
        this.textView = textView;
        this.helper = new EmojiViewSupport(textView);
    }

    public final InputFilter[] sanitizeFilters(InputFilter[] filters) {
        return this.helper.impl.wrapFilters(filters);
    }

    public final void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        boolean enabled;
        TypedArray attributes = this.textView.getContext().obtainStyledAttributes(attributeSet, R$styleable.AppCompatTextView, defStyleAttr, 0);
        try {
            int index = R$styleable.AppCompatTextView_emojiCompatEnabled;
            // When the attribute is absent, emoji support defaults to enabled.
            if (attributes.hasValue(index)) {
                enabled = attributes.getBoolean(index, true);
            } else {
                enabled = true;
            }
        } finally {
            // Recycling in finally returns the typed array even if reading throws; the enabled
            // value is applied only after that.
            attributes.recycle();
        }
        setEnabledInternal(enabled);
    }

    /**
     * Public enabling goes through updateEnabled, while attribute loading uses
     * updateEnabledInternal; the two paths stay separate.
     */
    public final void setEnabled(boolean enabled) {
        this.helper.impl.updateEnabled(enabled);
    }

    public final void setEnabledInternal(boolean enabled) {
        this.helper.impl.updateEnabledInternal(enabled);
    }
}
