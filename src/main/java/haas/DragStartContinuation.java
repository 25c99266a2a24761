/*
 * Holds the saved locals and resume label for the suspending processDragStart of a drag node.
 * invokeSuspend records the result and sets the top bit of label to flag a resumed call. It then
 * re-enters processDragStart with null arguments, because the fields carry the state.
 */
package haas;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "androidx.compose.foundation.gestures.AbstractDraggableNode", f = "Draggable.kt", l = {536, 539, 541}, m = "processDragStart")
public final class DragStartContinuation extends ContinuationBase {
    public final DragState owner;
    public int label;
    public DragResult.Start dragStart;
    public DragData dragData;
    public SuspendHelper node;
    public CoroutineScope scope;
    public Object result;

    public DragStartContinuation(DragState dragState, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = dragState;
    }

    @Override // haas.ContinuationBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SuspendHelper.processDragStart(this.owner, null, null, this);
    }
}
