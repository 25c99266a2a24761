/*
 * Thin static wrappers over platform calls added in API level 29: creating a named render node,
 * shifting one horizontally, and setting the notification delegate package.
 */
package haas;

import android.app.NotificationManager;
import android.graphics.RenderNode;

public final class RenderNodeHelper {
    public static RenderNode createRenderNode() {
        return new RenderNode("Compose");
    }

    public static void setGmsNotificationDelegate(NotificationManager notificationManager) {
        // Lets the named package post notifications on this app's behalf.
        notificationManager.setNotificationDelegate("com.google.android.gms");
    }

    public static void offsetRenderNode(RenderNode renderNode, int i) {
        renderNode.offsetLeftAndRight(i);
    }
}
