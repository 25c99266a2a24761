/*
 * Static shortcuts that create platform text layout objects and read a typed Messenger extra from
 * an intent.
 */
package haas;

import android.content.Intent;
import android.graphics.text.LineBreakConfig;
import android.os.Messenger;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

final public class TextLayoutFactory {

    final public static LineBreakConfig.Builder createLineBreakConfigBuilder() {
        return new LineBreakConfig.Builder();
    }

    final public static BoringLayout createBoringLayout(CharSequence charSequence, TextPaint textPaint, int widthDesired, Layout.Alignment alignment, float spacingMultiplier, float spacingAddend, BoringLayout.Metrics metrics, boolean includePadding, boolean fallbackLineSpacing, TextUtils.TruncateAt ellipsize, int ellipsizedWidth) {
        // The BoringLayout constructor takes fallbackLineSpacing last, after ellipsize and
        // ellipsizedWidth, so the arguments are reordered here; this constructor and the
        // class-typed getParcelableExtra need Android 13 or later.
        return new BoringLayout(charSequence, textPaint, widthDesired, alignment, spacingMultiplier, spacingAddend, metrics, includePadding, ellipsize, ellipsizedWidth, fallbackLineSpacing);
    }

    final public static Object getClientCallbackMessenger(Intent intent) {
        return intent.getParcelableExtra("ClientCallbackMessenger", Messenger.class);
    }
}
