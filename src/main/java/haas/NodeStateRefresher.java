/*
 * A no-argument function whose behaviour depends on kind. Kind 0 checks whether the number of
 * children under a layout state's root still matches the recorded count. If the counts differ, it
 * marks every tracked entry dirty and calls U on the root unless root.P.d_3 is set. Any other kind
 * returns the owning activity's ViewModelStore.
 */
package haas;

import kotlin.Unit;

import androidx.activity.ComponentActivity;

import java.util.Map;

public final class NodeStateRefresher extends LambdaBase implements NoArgFunction {
    public final int kind;
    public final Object owner;

    public NodeStateRefresher(Object owner, int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                LayoutState layoutState = ((LayoutStateOwner) this.owner).getLayoutState();
                androidx.compose.ui.node.e root = layoutState.root;
                int size = ((ChildList.View) root.r()).items.size;
                // Equal counts mean the call does nothing; for example, a recorded 3 against a
                // current 3 skips the refresh.
                if (layoutState.childCount != size) {
                    Map<androidx.compose.ui.node.e, LayoutState.Entry> map = layoutState.entries;
                    for (Map.Entry<androidx.compose.ui.node.e, LayoutState.Entry> entry : map.entrySet()) {
                        entry.getValue().dirty = true;
                    }
                    if (!root.P.d_3) {
                        androidx.compose.ui.node.e.U(root, false, 3);
                    }
                }
                return Unit.INSTANCE;
            default:
                return ((ComponentActivity) this.owner).getViewModelStore();
        }
    }
}
