/*
 * Thin static wrappers that each forward one call to an Android framework API, so callers reach
 * these platform methods through one class. No method keeps state; each passes its arguments
 * straight to the matching framework call.
 */
package haas;

import android.app.NotificationManager;
import android.graphics.Insets;
import android.graphics.RenderNode;
import android.telephony.CellSignalStrengthLte;
import android.telephony.SignalStrength;
import android.view.WindowInsets;

import java.util.List;

public final class ApiHelpers {
    /**
     * Returns the boolean that setHasOverlappingRendering reports, while setOverlappingRendering
     * below makes the same call and discards it.
     */
    public static boolean enableOverlappingRendering(RenderNode renderNode) {
        return renderNode.setHasOverlappingRendering(true);
    }

    public static void setMandatoryGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void setOverlappingRendering(RenderNode renderNode) {
        renderNode.setHasOverlappingRendering(true);
    }

    public static void clearNotificationDelegate(NotificationManager notificationManager){
        notificationManager.setNotificationDelegate(null);
    }

    public static List getLteSignalStrengths(SignalStrength signalStrength) {
        return signalStrength.getCellSignalStrengths(CellSignalStrengthLte.class);
    }
}
