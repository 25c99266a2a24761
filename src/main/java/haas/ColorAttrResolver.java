/*
 * Wraps MaterialColors for theme colour look-ups and blending. It also carries the login screens'
 * status bar colour from an intent onto the next screen's window.
 */
package haas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.google.android.material.color.MaterialColors;

/** Theme colour look-ups and colour layering, as Material's MaterialColors. */
public final class ColorAttrResolver {
    private ColorAttrResolver() {
    }

    /** The colour of the theme attribute, or the default when the theme has none. */
    public static int resolveColor(Context context, int attr, int defaultColor) {
        // The attribute is resolved against the context's own theme, so the same attr can give
        // different colours for contexts with different themes.
        return MaterialColors.getColor(context, attr, defaultColor);
    }

    /** The overlay colour laid over the base colour at the given ratio (0..1). */
    public static int blend(float ratio, int baseColor, int overlayColor) {
        // The overlay's own alpha is scaled by ratio and composited over the base: ratio 0 leaves
        // the base unchanged, and ratio 1 lays the overlay on at its full alpha.
        return MaterialColors.layer(baseColor, overlayColor, ratio);
    }

    /**
     * The login screens' status bar colour, handed from screen to screen as the int extra
     * "StatusBarColor"; null when the intent carries none.
     */
    public static Integer getStatusBarColor(Intent intent) {
        if (intent == null || !intent.hasExtra("StatusBarColor")) {
            return null;
        }
        // hasExtra checks only the key, so a value stored under that key as another type reads as
        // the default 0.
        return intent.getIntExtra("StatusBarColor", 0);
    }

    /** Paints the activity's status bar in the colour that {@link #getStatusBarColor} read. */
    public static void applyStatusBarColor(Activity activity, Integer color) {
        // A null colour, which is what an intent without the extra gives, leaves the window's
        // current status bar colour in place.
        if (color != null) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
