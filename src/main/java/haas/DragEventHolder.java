/*
 * Holds one DragEvent in a final field so it can be passed around as a single value.
 */
package haas;

import android.view.DragEvent;

public final class DragEventHolder {
    public final DragEvent dragEvent;

    public DragEventHolder(DragEvent dragEvent) {
        this.dragEvent = dragEvent;
    }
}
