/*
 * Presents the keys of a snapshot state map as a mutable set view. Lookups and single removals go
 * straight to the map, iteration walks the entries of a built map, and adding is not supported.
 * retainAll edits a persistent copy and commits it only if the map's modification count has not
 * moved since the copy was read. When the count has moved, it retries from a fresh read.
 */
package haas

class StateMapKeySet<K, V>(map: SnapshotStateMap<K, V>) : StateMapKeyBase<K, V, K>(map) {
    override fun containsAll(elements: Collection<K>): Boolean {
        // An empty collection gives true; otherwise the first missing key stops the scan and gives
        // false.
        var result = true
        if (elements.isNotEmpty()) {
            for (element in elements) {
                if (!this.map.containsKey(element)) {
                    result = false
                    break
                }
            }
        }
        return result
    }

    override fun iterator(): MutableIterator<K> {
        val entries = this.map.build().map.entries.iterator()
        return StateMapKeyIterator(this.map, entries)
    }

    override fun addAll(elements: Collection<K>): Boolean {
        AnimatorAdapter.unsupported()
        throw NullPointerException()
    }

    override fun contains(element: K): Boolean {
        return this.map.containsKey(element)
    }

    override fun add(element: K): Boolean {
        AnimatorAdapter.unsupported()
        throw NullPointerException()
    }

    override fun remove(element: K): Boolean {
        // True only when the previous value is non-null, so a key mapped to null counts as not
        // removed.
        return (this.map.remove(element) != null)
    }

    override fun retainAll(elements: Collection<K>): Boolean {
        var changed = false
        // Converted to a set once, so each membership test in the loop is a set lookup rather than
        // a scan of the collection.
        val identityMap = elements.toSet()
        while (true) {
            val previousMap: PersistentMap<K, V>?
            val previousSize: Int
            // The map and its modification count are read together under the lock, so the later
            // check compares against the count that belongs to this copy.
            synchronized(AnimatorAdapter.sync) {
                val previousValue = StateMapRecord.readable(
                    this.map.firstRecord as SnapshotStateMap.StateMapStateRecord<K, V>
                )
                previousMap = previousValue.map
                previousSize = previousValue.modification
            }
            val mutableState = previousMap!!.builder()
            // Keys are read from the live map but removed only from the copy.
            for (entry in this.map.entries) {
                if (!identityMap.contains(entry.key)) {
                    mutableState.remove(entry.key)
                    // changed is set on any removal and carries over across retries.
                    changed = true
                }
            }
            val newMap = mutableState.build()
            // An unchanged copy means nothing needs writing.
            if (newMap == previousMap) {
                return changed
            }
            val mutableState2 = this.map.firstRecord as SnapshotStateMap.StateMapStateRecord<K, V>
            val committed: Boolean
            val snapshot: Snapshot
            synchronized(StateMapRecord.lock) {
                snapshot = StateMapRecord.currentSnapshot()
                val newValue2 = StateMapRecord.claim(mutableState2, this.map, snapshot)
                // 読み取り時から変更されていなければ新しいマップを書き込む
                committed = synchronized(AnimatorAdapter.sync) {
                    // A count different from the one read means another write landed first, so
                    // this attempt is dropped and the loop starts again.
                    if (newValue2.modification == previousSize) {
                        newValue2.map = newMap
                        // Bumping the count makes any other writer that read the old count fail
                        // its own check.
                        newValue2.modification = previousSize + 1
                        true
                    } else {
                        false
                    }
                }
            }
            StateMapRecord.notifyWrite(snapshot, this.map)
            if (committed) {
                return changed
            }
        }
    }

    override fun removeAll(elements: Collection<K>): Boolean {
        // Removes each key in turn and returns true if at least one was present; a duplicate in
        // elements finds nothing on its second pass.
        var changed = false
        for (element in elements) {
            val mutableState = this.map.remove(element)
            if (mutableState != null) {
                changed = true
            }
        }
        return changed
    }
}
