/*
 * Shared singleton whose applyRenderNode passes the given RenderNode to RenderNodeUtils.reset.
 */
package haas;

import android.graphics.RenderNode;

public final class RenderNodeHelper2 {
    public static final RenderNodeHelper2 INSTANCE = new RenderNodeHelper2();

    public final void applyRenderNode(RenderNode renderNode, RenderParams renderParams) {
        RenderNodeUtils.reset(renderNode);
    }
}
