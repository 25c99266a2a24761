/*
 * Holds the alpha component of one fixed ARGB colour, used as a scrim alpha.
 */
package haas;

import android.graphics.Color;

public final class ColorConstants {
   public static final int SCRIM_ALPHA = Color.alpha(-1728053248);
}
