/*
 * Base drawable holding shared shadow geometry: static helpers that add a shadow size to the part
 * of a corner radius lying outside the 45 degree diagonal.
 */
package haas;

import android.graphics.drawable.Drawable;

public abstract class ShadowDrawable extends Drawable {

    public static final double COS_45;

    static {
        COS_45 = Math.cos(Math.toRadians(45.0));
    }

    // Adds the part of the corner radius that lies outside the 45 degree diagonal when requested.
    public static float adjustedRadius(final float shadowSize, final float cornerRadius, final boolean addCornerPadding) {
        float n2;
        if (addCornerPadding) {
            // E.g. shadow 4 and corner 10 give (1 - 0.7071) * 10 + 4, about 6.93.
            n2 = (float) ((1.0 - ShadowDrawable.COS_45) * cornerRadius + shadowSize);
        } else {
            n2 = shadowSize;
        }
        return n2;
    }

    public static float adjustedOffset(final float shadowSize, final float cornerRadius, final boolean addCornerPadding) {
        float n2;
        if (addCornerPadding) {
            // The corner term is the same, but the shadow is scaled by 1.5; e.g. shadow 4 and
            // corner 10 give 2.93 + 6, about 8.93.
            n2 = (float) ((1.0 - ShadowDrawable.COS_45) * cornerRadius + shadowSize * 1.5f);
        } else {
            n2 = shadowSize * 1.5f;
        }
        return n2;
    }
}
