package haas;

import android.content.Context;
import com.google.android.material.color.MaterialColors;

/** Theme colour look-ups and colour layering, as Material's MaterialColors. */
public final class ColorAttrResolver {
    private ColorAttrResolver() {
    }

    /** The colour of the theme attribute, or the default when the theme has none. */
    public static int resolveColor(Context context, int attr, int defaultColor) {
        return MaterialColors.getColor(context, attr, defaultColor);
    }

    /** The overlay colour laid over the base colour at the given ratio (0..1). */
    public static int blend(float ratio, int baseColor, int overlayColor) {
        return MaterialColors.layer(baseColor, overlayColor, ratio);
    }
}
