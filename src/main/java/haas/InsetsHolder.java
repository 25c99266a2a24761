/*
 * Holds one kind of window insets, identified by an int id, as Compose snapshot state, so readers
 * see new values once update stores them. Each side getter reads the current EdgeInsets and
 * ignores its density and layout-direction arguments. update copies insets and visibility from the
 * DragData's impl when its type mask selects this id. equals and hashCode use the id alone.
 */
package haas;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

public final class InsetsHolder implements InsetsSource {
    public final int insetsId;
    public final String name;
    public final ParcelableSnapshotMutableState insetsState;
    public final ParcelableSnapshotMutableState visibleState;

    public InsetsHolder(int i, String str) {
        this.insetsId = i;
        this.name = str;
        // Both states start with defaults, EMPTY insets and visible true, until the first matching
        // update.
        ParcelableSnapshotMutableState emptyInsetsState = NonceProvider.createMutableState(EdgeInsets.EMPTY, SnapshotPolicy.DEFAULT);
        this.insetsState = emptyInsetsState;
        ParcelableSnapshotMutableState createMutableState = NonceProvider.createMutableState(true, SnapshotPolicy.DEFAULT);
        this.visibleState = createMutableState;
    }

    @Override
    public final int getLeft(Density layoutnodewrapper, LayoutDirection layoutdirection) {
        return getInsets().left;
    }

    @Override
    public final int getRight(Density layoutnodewrapper, LayoutDirection layoutdirection) {
        return getInsets().right;
    }

    @Override
    public final int getBottom(Density layoutnodewrapper) {
        return getInsets().bottom;
    }

    @Override
    public final int getTop(Density layoutnodewrapper) {
        return getInsets().top;
    }

    public final EdgeInsets getInsets() {
        return (EdgeInsets) ((ParcelableSnapshotMutableState) this.insetsState).getValue();
    }

    /**
     * The name is not compared, so two holders with the same id but different names are equal.
     * This matches hashCode returning the id.
     */
    public final boolean equals(Object obj) {
        boolean z;
        if (this == obj) {
            z = true;
        } else {
            if ((obj instanceof InsetsHolder) && this.insetsId == ((InsetsHolder) obj).insetsId) {
                z = true;
            } else {
                z = false;
            }
        }
        return z;
    }

    public final void update(DragData windowinsetsanimationcontroller, int i) {
        int i2;
        i2 = this.insetsId;
        // A mask of 0 updates this holder. Otherwise a shared bit is needed: id 8 matches mask 9
        // (8 & 9 = 8) but not mask 6 (8 & 6 = 0).
        if (i == 0 || (i & i2) != 0) {
            EdgeInsets insets = windowinsetsanimationcontroller.impl.getInsets(i2);
            ((ParcelableSnapshotMutableState) this.insetsState).setValue(insets);
            Boolean visible = windowinsetsanimationcontroller.impl.isVisible(i2);
            ((ParcelableSnapshotMutableState) this.visibleState).setValue(visible);
        }
    }

    public final int hashCode() {
        return this.insetsId;
    }

    public final String toString() {
        // Produces name(left, top, right, bottom), reading the snapshot state once per side.
        StringBuilder sb = new StringBuilder().append(this.name).append('(');
        sb.append(getInsets().left).append(", ");
        sb.append(getInsets().top).append(", ");
        sb.append(getInsets().right).append(", ");
        sb.append(getInsets().bottom);
        sb.append(')');
        return sb.toString();
    }
}
