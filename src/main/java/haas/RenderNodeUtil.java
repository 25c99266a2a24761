/*
 * Static wrappers that each make one platform call; the reset methods set translation Y or Z
 * rotation to zero. RenderNode and WindowInsets.Builder both need API 29 or later.
 */
package haas;

import android.graphics.RenderNode;
import android.view.WindowInsets;

public final class RenderNodeUtil {
    public static WindowInsets.Builder newInsetsBuilder(WindowInsets windowInsets) {
        return new WindowInsets.Builder(windowInsets);
    }

    public static void resetTranslationY(RenderNode renderNode) {
        renderNode.setTranslationY(0f);
    }

    public static void setPivotX(RenderNode renderNode, float f) {
        renderNode.setPivotX(f);
    }

    public static void resetRotationZ(RenderNode renderNode) {
        renderNode.setRotationZ(0f);
    }
}
