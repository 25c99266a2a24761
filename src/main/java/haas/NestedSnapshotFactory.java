/*
 * Given snapshot ids, allocates a fresh id under the shared snapshot lock and builds a writable
 * snapshot that carries the stored read and write observers.
 */
package haas;


import kotlin.Unit;
public final class NestedSnapshotFactory extends LambdaBase implements UnaryFunction {

    public final UnaryFunction<Object, Unit> writeObserver;

    public final UnaryFunction<Object, Unit> readObserver;

    public NestedSnapshotFactory(final UnaryFunction<Object, Unit> readObserver,
                                  final UnaryFunction<Object, Unit> writeObserver) {
        super(1);
        this.readObserver = readObserver;
        this.writeObserver = writeObserver;
    }

    @Override
    public final Object invoke(final Object o) {
        final SnapshotIds snapshotIds = (SnapshotIds) o;
        int id;
        synchronized (Snapshots.LOCK) {
            // Only the counter bump is locked; the snapshot itself is built outside the lock.
            id = Snapshots.nextId++;
        }
        return new WritableSnapshot(id, snapshotIds, this.readObserver, this.writeObserver);
    }
}
