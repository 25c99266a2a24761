/*
 * Wraps a node applier so that index operations at the starting level are shifted by a fixed
 * offset. Operations after any down call pass through unshifted. downCount tracks how far below
 * the starting node the wrapper has moved, and each up must undo one earlier down.
 */
package haas;

public final class OffsetApplier<N> implements NodeOps<N> {
    public final NodeOps<N> applier;
    public int downCount;
    public final int offset;

    public OffsetApplier(NodeOps<N> delegate, int offset) {
        this.applier = delegate;
        this.offset = offset;
    }

    @Override
    public final N current() {
        return this.applier.current();
    }

    @Override
    public final void down(N instance) {
        this.downCount++;
        this.applier.down(instance);
    }

    @Override
    public final void remove(int index, int count) {
        // The offset applies only at depth zero. With offset 3, remove(2, 1) there becomes
        // remove(5, 1) on the delegate.
        int i = this.downCount == 0 ? this.offset : 0;
        this.applier.remove(i + index, count);
    }

    @Override
    public final void up() {
        int i = this.downCount;
        // An up with no matching earlier down raises a runtime error and does not reach the
        // delegate.
        if (i > 0) {
            this.downCount = i - 1;
            this.applier.up();
            return;
        }
        ComposerErrors.runtimeError("OffsetApplier up called with no corresponding down");
        throw null;
    }

    @Override
    public final void insertTopDown(int index, N instance) {
        int i = this.downCount == 0 ? this.offset : 0;
        this.applier.insertTopDown(i + index, instance);
    }

    @Override
    public final void move(int from, int to, int count) {
        int i = this.downCount == 0 ? this.offset : 0;
        // Both positions get the same shift, and the count stays unchanged.
        this.applier.move(i + from, i + to, count);
    }

    @Override
    public final void insertBottomUp(int index, N instance) {
        int i = this.downCount == 0 ? this.offset : 0;
        this.applier.insertBottomUp(i + index, instance);
    }
}
