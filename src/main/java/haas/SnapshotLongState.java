/*
 * Default get and set for a long-valued snapshot state; both cast this to LongStateImpl, so only
 * that class can use them. Reads return the value of the readable record of state.next, and writes
 * convert any Number to long.
 */
package haas;

public interface SnapshotLongState extends ItemSource, MutableValue {
    @Override
    default Object getValue() {
        LongStateImpl state = (LongStateImpl) this;
        return SnapshotOps.readable(state.next, state).value;
    }

    @Override
    default void setValue(Object obj) {
        long longValue = ((Number) obj).longValue();
        LongStateImpl state = (LongStateImpl) this;
        LongStateImpl.Record current = SnapshotOps.current(state.next);
        // An equal value returns before the lock is taken, so setting 5 on a state holding 5
        // writes nothing and notifies no one.
        if (current.value != longValue) {
            LongStateImpl.Record next = state.next;
            Snapshot snapshot;
            // The record is chosen and written under SnapshotOps.lock, and the write is announced
            // only after the lock is released.
            synchronized (SnapshotOps.lock) {
                snapshot = SnapshotOps.currentSnapshot();
                LongStateImpl.Record record = (LongStateImpl.Record) SnapshotOps.overwritableRecord(next, state, snapshot, current);
                record.value = longValue;
                Unit unit = Unit.a;
            }
            SnapshotOps.notifyWrite(snapshot, state);
        }
    }
}
