/*
 * Accessibility delegate for a navigation menu entry. After the default node setup, it reports the
 * entry as a collection item whose position is itemCount minus the rows of view type 2 or 3 among
 * the first itemCount entries.
 */
package haas;

import android.view.View;

public final class GridAccessibilityDelegate extends AccessibilityHelper {
    public final NavMenuPresenter.MenuAdapter parentGroup;
    public final int itemCount;
    public final boolean isSelectable;

    public GridAccessibilityDelegate(NavMenuPresenter.MenuAdapter parentGroup, int itemCount, boolean isSelectable) {
        this.parentGroup = parentGroup;
        this.itemCount = itemCount;
        this.isSelectable = isSelectable;
    }

    @Override
    public final void onInitializeNodeInfo(View view, NodeInfo info) {
        originalDelegate.onInitializeAccessibilityNodeInfo(view, info.nodeInfo);
        int count = this.itemCount;
        // Example: itemCount 4 with item types 0, 2, 0, 3 starts position at 4, loses one for
        // index 1 and one for index 3, and reports 2.
        int position = count;
        // Rows of view type 2 or 3 before this item are not counted in its position
        for (int i = 0; i < count; i++) {
            NavMenuPresenter presenter = this.parentGroup.outer;
            if (presenter.items.getItemType(i) == 2 || presenter.items.getItemType(i) == 3) {
                position--;
            }
        }
        // The selected flag is read from the view each time the node info is built, so it follows
        // the view's current selection.
        info.setCollectionItem(NodeInfo.ItemInfo.create(position, 1, 1, 1, this.isSelectable, view.isSelected()));
    }
}
