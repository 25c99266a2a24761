/*
 * Given snapshot ids, allocates the next global snapshot id under the shared lock and builds a
 * read-only snapshot with the stored observer.
 */
package haas;


import kotlin.Unit;
public final class MutableSnapshotFactory extends LambdaBase implements UnaryFunction {

    public final UnaryFunction<Object, Unit> observer;

    public MutableSnapshotFactory(final UnaryFunction<Object, Unit> observer) {
        super(1);
        this.observer = observer;
    }

    @Override
    public final Object invoke(final Object o) {
        final SnapshotIds snapshotIds = (SnapshotIds) o;
        int id;
        synchronized (Snapshots.LOCK) {
            // Post-increment under the lock gives each caller a distinct id; e.g. nextId 7 yields
            // 7 and leaves 8.
            id = Snapshots.nextId++;
        }
        return new ReadOnlySnapshot(id, snapshotIds, this.observer);
    }
}
