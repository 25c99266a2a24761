/*
 * A node whose scan checks never accept a result.
 */
package haas;

public final class ActionFilter extends NodeTree.Node implements ScanCallbacks {
    public ActionHandler listener;

    @Override
    public final boolean canHandle(ScanResult scanResult) {
        // The non-short-circuit & still reads listener, but anding with false makes this always
        // false.
        return listener != null & false;
    }

    @Override
    public final boolean isReady(ScanResult scanResult) {
        return false;
    }

    // Always throws; only the int constructor creates instances.
    public ActionFilter() {
        throw null;
    }

    public ActionFilter(int i) {}
}
