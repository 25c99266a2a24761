/*
 * Link span that keeps URLSpan's click handling and colour but removes the underline.
 */
package jp.co.weltalin.android.emg.util;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * A link span that opens its URL like {@link URLSpan} but draws the link text without the
 * underline (the report screens' privacy notes).
 */
public class NoUnderlineUrlSpan extends URLSpan {

    public NoUnderlineUrlSpan(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Runs after super, which turns the underline on, so this setting wins.
        ds.setUnderlineText(false);
    }
}
