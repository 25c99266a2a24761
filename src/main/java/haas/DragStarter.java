/*
 * Starts a platform drag-and-drop from a view with the given shadow, no clip data and no flags.
 */
package haas;

import android.view.View;

public final class DragStarter {
    public static final DragStarter INSTANCE = new DragStarter();

    public final boolean startDrag(View view, Placeholder2 placeholder2, DragShadow shadowBuilder) {
        placeholder2.getClass();
        return view.startDragAndDrop(null, shadowBuilder, null, 0);
    }
}
