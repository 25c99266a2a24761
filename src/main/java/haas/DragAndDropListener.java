/*
 * Receives platform drag events for a view and routes each one by action code to a single
 * DragSourceHandler. When a drag starts, every registered drop target also receives the event;
 * later phases go only to the handler. Each callback wraps the platform event in a new
 * DragEventHolder.
 */
package haas;

import android.view.DragEvent;
import android.view.View;

import androidx.compose.ui.platform.DragAndDropModifierOnDragListener$modifier$1;

public final class DragAndDropListener implements View.OnDragListener, DragTargetContainer {

    public final DragSourceHandler dragSourceHandler;
    public final ListenerList<DropTarget> listeners;
    public final DragAndDropModifierOnDragListener$modifier$1 modifierListener;

    public DragAndDropListener(ClipboardSecurityPolicy clipboardSecurityPolicy) {
        this.dragSourceHandler = new DragSourceHandler(MappingFunction.NULL_GETTER);
        this.listeners = new ListenerList<>(0);
        this.modifierListener = new DragAndDropModifierOnDragListener$modifier$1(this);
    }

    @Override // haas.DragTargetContainer
    public final void addDropTarget(DragSourceHandler listener) {
        this.listeners.add(listener);
    }

    @Override // haas.DragTargetContainer
    public final boolean containsTarget(DropTarget node) {
        return this.listeners.contains(node);
    }

    @Override // android.view.View.OnDragListener
    public final boolean onDrag(View v, DragEvent event) {
        DragEventHolder dragEvent = new DragEventHolder(event);
        int action = event.getAction();
        boolean z = false;
        DragSourceHandler dragSourceHandler = this.dragSourceHandler;
        // Action codes follow DragEvent: 1 started, 2 location, 3 drop, 4 ended, 5 entered, 6
        // exited. Only started and drop return the handler's answer. Every other action, unknown
        // codes included, returns false.
        if (action != 1) {
            if (action != 2) {
                if (action != 3) {
                    if (action == 4) {
                        dragSourceHandler.onDragEnded(dragEvent);
                    } else if (action == 5) {
                        dragSourceHandler.onDragEntered(dragEvent);
                    } else if (action == 6) {
                        dragSourceHandler.onDragExited(dragEvent);
                    }
                } else {
                    z = dragSourceHandler.onDrop(dragEvent);
                }
            } else {
                dragSourceHandler.onDragLocation(dragEvent);
            }
        } else {
            // The handler runs before the targets, and its result alone decides the return value.
            // Nothing the targets do changes it.
            z = dragSourceHandler.onDragStarted(dragEvent);
            ListenerList<DropTarget> listenerList = this.listeners;
            ListenerList.ListenerIterator listenerIterator = listenerList.new ListenerIterator();
            while (listenerIterator.hasNext()) {
                ((DropTarget) listenerIterator.next()).onDragEvent(dragEvent);
            }
        }
        return z;
    }
}
