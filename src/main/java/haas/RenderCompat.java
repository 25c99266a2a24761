/*
 * Static one-line wrappers over the RenderNode shadow color and WindowInsets.Builder APIs. Callers
 * must run on a platform level where those APIs exist.
 */
package haas;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.WindowInsets;

public final class RenderCompat {

    /**
     * Does nothing.
     */
    public static void noOp() {
    }

    public static void setAmbientShadow(RenderNode renderNode, int i) {
        renderNode.setAmbientShadowColor(i);
    }

    public static void setSpotShadow(RenderNode renderNode, int i) {
        renderNode.setSpotShadowColor(i);
    }

    public static void setSystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }
}
