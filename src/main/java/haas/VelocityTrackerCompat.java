/*
 * Velocity tracker helpers: a shared map from each tracker to its fallback state, and static
 * wrappers over the platform per-axis velocity calls.
 */
package haas;


import androidx.core.view.VelocityTrackerFallback;
import android.view.VelocityTracker;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class VelocityTrackerCompat {
    /**
     * Weak keys let an entry vanish once its tracker is collected. The synchronized wrapper
     * serializes each single call.
     */
    public static final Map<VelocityTracker, VelocityTrackerFallback> trackerStates = Collections.synchronizedMap(new WeakHashMap<>());

    public static final class VelocityTrackerApi {
        /**
         * Each wrapper passes its arguments straight to the matching platform method.
         */
        public static float getAxisVelocity(VelocityTracker velocityTracker, int i) {
            return velocityTracker.getAxisVelocity(i);
        }

        public static float getAxisVelocityWithId(VelocityTracker velocityTracker, int i, int i2) {
            return velocityTracker.getAxisVelocity(i, i2);
        }

        public static boolean isAxisSupported(VelocityTracker velocityTracker, int i) {
            return velocityTracker.isAxisSupported(i);
        }
    }
}
