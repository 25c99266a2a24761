/*
 * Edge-effect calls that choose an implementation by SDK level. From API 31 they go through
 * EdgeEffectCompat2.instance; below it they use the platform EdgeEffect or LegacyEdgeEffect.
 */
package haas;

import android.content.Context;
import android.os.Build;
import android.widget.EdgeEffect;

public final class EdgeEffectHelper {
    public static float getDistance(EdgeEffect edgeEffect) {
        if (Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectCompat2.instance.getDistance(edgeEffect);
        }
        // Below API 31 the distance is always reported as 0.
        return 0;
    }

    public static void onPull(EdgeEffect edgeEffect, float f) {
        if (Build.VERSION.SDK_INT >= 31) {
            // Both paths pull with a displacement of 0.
            EdgeEffectCompat2.instance.onPull(edgeEffect, f, 0);
        } else {
            edgeEffect.onPull(f, (float) 0);
        }
    }

    public static EdgeEffect create(Context context) {
        if (Build.VERSION.SDK_INT >= 31) {
            EdgeEffectCompat2 edgeEffectCompat2 = EdgeEffectCompat2.instance;
            return edgeEffectCompat2.create(context, null);
        } else {
            return new LegacyEdgeEffect(context);
        }
    }
}
