/*
 * Declares an owner contract that exposes its root and root node, takes layout requests and
 * layout-completed callbacks, and runs measure-and-layout passes, snapshot observation and apply
 * notifications.
 */
package haas;

public interface ComposeOwner extends OwnerBase {

    ComposeOwner getRoot();

    androidx.compose.ui.node.c getRootNode();

    void registerOnLayoutCompleted(UnaryFunction<? super ComposeOwner, UnitValue> unaryFunction);

    void requestLayout();

    SnapshotObserverHost getSnapshotObserver();

    void measureAndLayout();

    void sendApplyNotifications();

    boolean isLayoutRequired();
}
