/*
 * Thin static wrappers over android.text.Html that convert between HTML strings and styled Spanned
 * text, optionally with image and tag handlers. Flags and options pass through unchanged.
 */
package haas;

import android.text.Html;
import android.text.Spanned;

public final class HtmlUtils {
    public static Spanned fromHtml(final String source, final int flags) {
        return Html.fromHtml(source, flags);
    }

    public static Spanned fromHtmlWithHandlers(final String source, final int flags,
                                                final Html.ImageGetter imageGetter, final Html.TagHandler tagHandler) {
        return Html.fromHtml(source, flags, imageGetter, tagHandler);
    }

    public static String toHtml(final Spanned text, final int option) {
        return Html.toHtml(text, option);
    }
}
