/*
 * Keeps a Float as snapshot state in a FloatStateRecord chain rooted at firstRecord. Reads go
 * through readable. Writes go through withCurrent and overwritable and only happen when the value
 * differs. Concurrent writes are merged only when both sides hold the same value.
 */
package haas

open class MutableFloatStateImpl(value: Float) : StateObjectImpl(), MutableFloatState, SnapshotMutableState<Float> {
    @JvmField var firstRecord = FloatStateRecord(value)

    override val policy: SnapshotMutationPolicy<Float> get () = referentialEqualityPolicy()

    override var firstStateRecord: StateRecord
        get() = firstRecord
        set(value) { firstRecord = value as FloatStateRecord }

    override var floatValue: Float
        get () = firstRecord.readable(this).value
        set(value) = firstRecord.withCurrent {
            // Equal writes create no new record; with primitive floats NaN never equals itself, so
            // writing NaN always goes through.
            if (it.value != value) {
                firstRecord.overwritable(this, it) {
                    this.value = value
                }
            }
        }

    override fun toString(): String {
        val current = firstRecord.withCurrent { it }
        return "MutableFloatState(value=${current.value})@${hashCode()}"
    }

    class FloatStateRecord(@JvmField var value: Float) : StateRecord() {
        override fun assign(value: StateRecord) {
            this.value = (value as FloatStateRecord).value
        }

        override fun create(): StateRecord = FloatStateRecord(this.value)
    }

    override fun mergeRecords(previous: StateRecord, current: StateRecord, applied: StateRecord):
        StateRecord? {
        // For example, current 1.5 and applied 1.5 merge to current, while current 1.5 and applied
        // 2.0 return null, which reports the conflict as unmergeable.
        return if ((current as FloatStateRecord).value == (applied as FloatStateRecord).value)
            current
        else
            null
    }
}
