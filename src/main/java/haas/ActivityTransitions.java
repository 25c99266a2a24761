/*
 * Sets an activity's open and close transition animations, passing the given pair on API level 33
 * or lower and zero animations on anything newer.
 */
package haas;

import android.app.Activity;
import android.os.Build;

public final class ActivityTransitions {
    public static final void overrideActivityTransition(Activity activity, int i, int i2) {
        Intrinsics.checkNotNullParameter("<this>", activity);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            activity.overridePendingTransition(0, 0);
        } else {
            activity.overridePendingTransition(i, i2);
        }
    }
}
