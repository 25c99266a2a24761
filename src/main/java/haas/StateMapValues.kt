/*
 * Presents the values of a SnapshotStateMap as a mutable collection: lookups read through to the
 * map, adds go to AnimatorAdapter.unsupported(), and removals write back into the map. removeAll
 * and retainAll read the current record's map and modification count under AnimatorAdapter.sync,
 * build a changed copy, and commit it only if the writable record's count still matches, retrying
 * otherwise. Each pass that builds a changed copy ends with notifyWrite on the snapshot that was
 * active.
 */
package haas

internal class StateMapValues<K, V>(
    map: SnapshotStateMap<K, V>
) : StateMapKeyBase<K, V, V>(map) {
    override fun add(element: V): Boolean = AnimatorAdapter.unsupported()

    override fun addAll(elements: Collection<V>): Boolean = AnimatorAdapter.unsupported()

    override fun contains(element: V): Boolean = map.containsValue(element)

    override fun containsAll(elements: Collection<V>): Boolean {
        // An empty elements collection returns true.
        for (element in elements) if (!map.containsValue(element)) return false
        return true
    }

    override fun iterator(): MutableIterator<V> = StateMapValuesIterator(
        map,
        map.readable.map.entries.iterator()
    )

    override fun remove(element: V): Boolean {
        // Only the first entry found with an equal value is removed; other keys holding the same
        // value stay in the map.
        map.entries.find { it.value == element }?.let {
            map.remove(it.key)
            return true
        }

        return false
    }

    override fun removeAll(elements: Collection<V>): Boolean {
        // Copying to a set makes each membership test a hash lookup, and duplicates in the
        // argument have no effect.
        val elementCache = elements.toSet()
        var modified = false

        do {
            val (snapshot, modification) = synchronized(AnimatorAdapter.sync) {
                val record = current(map.firstStateRecord as SnapshotStateMap.StateMapStateRecord<K, V>)
                record.map to record.modification
            }
            val builder = snapshot.builder()

            for (entry in map.entries) {
                if (entry.value in elementCache) {
                    modified = true
                    builder.remove(entry.key)
                }
            }

            val newValue = builder.build()

            // If no removal changed the copy, the loop ends without writing anything.
            if (newValue == snapshot) break

            val stateRecord = map.firstStateRecord as SnapshotStateMap.StateMapStateRecord<K, V>
            var result = false
            val writeSnapshot = synchronized(lock) {
                val active = currentSnapshot()
                val writable = writableRecord(stateRecord, map, active)
                // Only commit when no other write happened since the map was read
                synchronized(AnimatorAdapter.sync) {
                    val writableModification = writable.modification
                    // A different count means another write landed after the read, so result stays
                    // false and the loop rereads and rebuilds; for example, a read count of 4
                    // against a current count of 5 discards this pass.
                    if (writableModification == modification) {
                        writable.map = newValue
                        // Bumping the count makes any other loop that read the old count fail its
                        // own check.
                        writable.modification = writableModification + 1
                        result = true
                    }
                }
                active
            }
            notifyWrite(writeSnapshot, map)
        } while (!result)

        // True if any pass found a matching value, since modified is never reset between passes.
        return modified
    }

    override fun retainAll(elements: Collection<V>): Boolean {
        val elementCache = elements.toSet()
        var modified = false

        do {
            val (snapshot, modification) = synchronized(AnimatorAdapter.sync) {
                val record = current(map.firstStateRecord as SnapshotStateMap.StateMapStateRecord<K, V>)
                record.map to record.modification
            }
            val builder = snapshot.builder()

            for (entry in map.entries) {
                // The inverse of removeAll: any value absent from elements drops its key, so an
                // empty argument removes every entry.
                if (entry.value !in elementCache) {
                    builder.remove(entry.key)
                    modified = true
                }
            }

            val newValue = builder.build()

            if (newValue == snapshot) break

            val stateRecord = map.firstStateRecord as SnapshotStateMap.StateMapStateRecord<K, V>
            var result = false
            val writeSnapshot = synchronized(lock) {
                val active = currentSnapshot()
                val writable = writableRecord(stateRecord, map, active)
                // Only commit when no other write happened since the map was read
                synchronized(AnimatorAdapter.sync) {
                    val writableModification = writable.modification
                    if (writableModification == modification) {
                        writable.map = newValue
                        writable.modification = writableModification + 1
                        result = true
                    }
                }
                active
            }
            notifyWrite(writeSnapshot, map)
        } while (!result)

        return modified
    }
}
