/*
 * Wraps EdgeEffect pulls so callers get one API across platform versions. On API 31 (S) and above
 * the distance-aware calls are used; below it, the plain onPull. Each API 31 helper catches any
 * throwable and falls back to an older call or to 0.
 */
package haas;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

public final class EdgeEffectCompat3 {
    public static float onPullCompat(
            EdgeEffect edgeEffect,
            float deltaDistance,
            float displacement) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return EdgeEffectApi31.onPullDistanceApi31(edgeEffect, deltaDistance, displacement);
        } else {
            // Before API 31 the pull is applied and the full deltaDistance is reported, as if all
            // of it had been consumed.
            EdgeEffectApi21.onPullLegacy(edgeEffect, deltaDistance, displacement);
            return deltaDistance;
        }
    }

    public static float getDistanceCompat(EdgeEffect edgeEffect) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return EdgeEffectApi31.getDistanceApi31(edgeEffect);
        } else {
            // Platforms below API 31 expose no stretch distance, so 0 is returned.
            return 0f;
        }
    }

    public static final class EdgeEffectApi31 {
        public static EdgeEffect createEdgeEffect(Context context, AttributeSet attributeSet) {
            try {
                // If the attribute-set constructor throws, the edge effect is built from the
                // context alone.
                return new EdgeEffect(context, attributeSet);
            } catch (Throwable ignored) {
                return new EdgeEffect(context);
            }
        }

        public static float getDistanceApi31(EdgeEffect edgEffect) {
            try {
                return edgEffect.getDistance();
            } catch (Throwable ignored) {
                return 0f;
            }
        }

        public static float onPullDistanceApi31(
                EdgeEffect edgeEffect,
                float deltaDistance,
                float displacement) {
            try {
                // onPullDistance returns the part of the pull it consumed. If it throws, the
                // legacy onPull is applied and 0 is returned instead of the delta.
                return edgeEffect.onPullDistance(deltaDistance, displacement);
            } catch (Throwable ignored) {
                edgeEffect.onPull(deltaDistance, displacement);
                return 0f;
            }
        }
    }

    public static final class EdgeEffectApi21 {
        public static void onPullLegacy(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
            edgeEffect.onPull(deltaDistance, displacement);
        }
    }
}
