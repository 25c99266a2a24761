/*
 * Entry-set view over a StateMap. Lookups and removals go through the map, and adds are passed to
 * AnimatorAdapter.readError() instead of inserting. retainAll is an optimistic loop: it reads the
 * current record and its snapshotId under a lock, builds a new map without the entries to drop,
 * and commits only if the writable record's snapshotId is unchanged; otherwise it repeats the
 * whole pass on fresh state.
 */
package haas

class StateMapEntrySet<K, V>(map: StateMap<K, V>) : StateMapSet<K, V, MutableMap.MutableEntry<K, V>>(map) {

    override fun add(element: MutableMap.MutableEntry<K, V>): Boolean = AnimatorAdapter.readError()

    override fun addAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean = AnimatorAdapter.readError()

    /**
     * An entry counts as contained only when the map's value for that key equals the entry's
     * value. The right key with another value is not contained.
     */
    override fun contains(element: MutableMap.MutableEntry<K, V>): Boolean =
        map[element.key] == element.value

    override fun containsAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean = elements.all { contains(it) }

    override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> =
        StateMapIterator(map, map.stateRecord().map.entries.iterator())

    override fun remove(element: MutableMap.MutableEntry<K, V>): Boolean {
        // Removes by key alone, whatever the entry's value. Returns false when the key is absent
        // or its stored value was null.
        return map.remove(element.key) != null
    }

    override fun removeAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        var result = false
        elements.forEach {
            if (map.remove(it.key) != null)
                result = true
        }
        return result
    }

    override fun retainAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        var result = false
        // If two given entries share a key, the later one's value is kept.
        val otherElements = elements.associate { it.key to it.value }

        var done = false
        while (!done) {
            var snapshotId = 0
            val state = synchronized(AnimatorAdapter.lock) {
                val current = Snapshots.current(map.firstStateRecord as StateMap.MapRecord<K, V>)
                snapshotId = current.snapshotId
                current.map
            }

            val builder = state!!.builder()
            val iterator = map.entries.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                // Example: map {a=1, b=2} with retain [a=1, b=3] removes b because its value
                // differs, and result becomes true.
                if (!otherElements.contains(next.key) || otherElements[next.key] != next.value) {
                    builder.remove(next.key) // Making sure not to modify the map during iteration
                    result = true
                }
            }

            val newMap = builder.build()

            if (newMap == state) return result

            // 読み込み時から変更されていなければ書き込み、変更されていれば再試行する
            val readable = map.firstStateRecord as StateMap.MapRecord<K, V>
            val snapshot = synchronized(Snapshots.lock) {
                val snapshot = Snapshots.takeSnapshot()
                val writable = Snapshots.writableRecord(readable, map, snapshot)
                synchronized(AnimatorAdapter.lock) {
                    val snapshotId2 = writable.snapshotId
                    // The commit succeeds only if no other writer has bumped snapshotId since the
                    // read. It then increments snapshotId so concurrent retainAll calls detect
                    // this write and retry.
                    if (snapshotId2 == snapshotId) {
                        writable.map = newMap
                        writable.snapshotId = snapshotId2 + 1
                        done = true
                    } else {
                        done = false
                    }
                }
                snapshot
            }
            // Runs after every attempt, whether or not the commit succeeded.
            Snapshots.notifyWrite(snapshot, map)
        }
        return result
    }
}
