/*
 * Helpers that look up an attribute in a context's theme. resolveThemeAttribute returns the
 * resolved TypedValue or null, and the other two build on it. One falls back to a default for
 * missing or non-boolean values; the other throws with a message naming the component and the
 * attribute.
 */
package haas;

import android.content.Context;
import android.util.TypedValue;

public final class ThemeUtils {
    public static boolean getThemeBoolean(Context context, int i, boolean z) {
        TypedValue resolveThemeAttribute = resolveThemeAttribute(context, i);
        // Type 18 is TypedValue.TYPE_INT_BOOLEAN; any other type, such as a plain integer, returns
        // the given default.
        if (resolveThemeAttribute == null || resolveThemeAttribute.type != 18) {
            return z;
        }
        return resolveThemeAttribute.data != 0;
    }

    public static TypedValue requireThemeAttribute(int i, Context context, String str) {
        TypedValue resolveThemeAttribute = resolveThemeAttribute(context, i);
        if (resolveThemeAttribute != null) {
            return resolveThemeAttribute;
        }
        // The message names the calling component and the attribute's resource name so the theme
        // can be fixed.
        throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", str, context.getResources().getResourceName(i)));
    }

    public static TypedValue resolveThemeAttribute(Context context, int i) {
        TypedValue typedValue = new TypedValue();
        // Passing true follows references, so an attribute that points at another resource yields
        // the final value.
        if (context.getTheme().resolveAttribute(i, typedValue, true)) {
            return typedValue;
        }
        return null;
    }
}
