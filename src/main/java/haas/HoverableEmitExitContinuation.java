/*
 * Carries the suspended state of HoverableModifierNode.emitExit between resumptions: the node, a
 * label, the last result and a saved delegate.
 */
package haas;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "androidx.compose.foundation.HoverableNode", f = "Hoverable.kt", l = 116, m = "emitExit")
public final class HoverableEmitExitContinuation extends ContinuationBase {
    public HoverableModifierNode delegate;
    public final HoverableModifierNode node;
    public Object result;
    public int state;

    public HoverableEmitExitContinuation(HoverableModifierNode hoverableModifierNode, ContinuationBase continuationBase) {
        super(continuationBase);
        this.node = hoverableModifierNode;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets state's sign bit, then re-enters emitExit with this same continuation so it can
        // pick up the stored result.
        this.state |= Integer.MIN_VALUE;
        return this.node.emitExit(this);
    }
}
