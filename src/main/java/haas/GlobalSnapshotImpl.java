/*
 * Represents the global snapshot. It is built with one observer derived from the globally
 * registered observers, and it creates nested writable snapshots and read-only snapshots by
 * passing factories to Snapshots.takeNewSnapshot. Advancing delegates to
 * Snapshots.advanceGlobalSnapshot. Disposal releases its handle at most once under the shared
 * lock. Applying it directly throws, and nested activation and deactivation are unsupported.
 */
package haas;

import java.util.List;

public final class GlobalSnapshotImpl extends WritableSnapshot {

    // Uses the single registered observer directly, or one that notifies all of them.
    private static UnaryFunction<Object, Unit> observers() {
        synchronized (Snapshots.LOCK) {
            final Object registered = Snapshots.observers;
            UnaryFunction<Object, Unit> observer;
            // When singleOrNull yields null, a notifier over the same list reference is built
            // instead, and it calls every entry in order.
            if ((observer = CollectionUtils.singleOrNull((List<UnaryFunction<Object, Unit>>) registered)) == null) {
                observer = new ObserverListNotifier((List) registered);
            }
            return observer;
        }
    }

    public GlobalSnapshotImpl(final int id, final SnapshotIds snapshotIds) {
        // The observer is computed once here, so observers registered later do not reach this
        // instance.
        super(id, snapshotIds, null, observers());
    }

    @Override
    public final WritableSnapshot takeSnapshot(final UnaryFunction<Object, Unit> readObserver, final UnaryFunction<Object, Unit> writeObserver) {
        // The nested factory builds a WritableSnapshot carrying both observers and a fresh id
        // taken from Snapshots.nextId.
        final NestedSnapshotFactory factory = new NestedSnapshotFactory(readObserver, writeObserver);
        final Snapshots.Registry registry = Snapshots.registry;
        return (WritableSnapshot) (BaseSnapshot) Snapshots.takeNewSnapshot(new FactoryAdapter(factory));
    }

    @Override
    public final void dispose() {
        synchronized (Snapshots.LOCK) {
            final int handle = this.handle;
            // A negative handle marks it as already released. Setting -1 inside the lock makes a
            // second dispose skip releaseHandle.
            if (handle >= 0) {
                Snapshots.releaseHandle(handle);
                this.handle = -1;
            }
            final Unit unit = Unit.INSTANCE;
        }
    }

    @Override
    public final void activateNested() {
        AnimatorAdapter.unsupported();
        throw null;
    }

    @Override
    public final void deactivateNested() {
        AnimatorAdapter.unsupported();
        throw null;
    }

    @Override
    public final void advance() {
        Snapshots.advanceGlobalSnapshot();
    }

    @Override
    public final BaseSnapshot takeMutableSnapshot(final UnaryFunction<Object, Unit> readObserver) {
        final MutableSnapshotFactory factory = new MutableSnapshotFactory(readObserver);
        final Snapshots.Registry registry = Snapshots.registry;
        return (BaseSnapshot) Snapshots.takeNewSnapshot(new FactoryAdapter(factory));
    }

    @Override
    public final ApplyResult currentSnapshot() {
        // The global snapshot always rejects this call; its changes move forward through advance
        // instead.
        throw new IllegalStateException("Cannot apply the global snapshot directly. Call Snapshot.advanceGlobalSnapshot");
    }
}
