/*
 * Forwards map calls to one MutableScatterMap and exposes its arrays, so callers can probe slots
 * directly. An index from findInsertIndex or from a metadata scan addresses the same slot in keys
 * and values, and it is what removeValueAt takes.
 */
package haas;

import androidx.collection.MutableScatterMap;

/**
 * The renamed androidx.collection {@code MutableScatterMap}: hands each call on to the real map and
 * gives its callers the map's own arrays (metadata, keys, values), which they read and write in
 * place as the library's inline code does.
 */
public final class OpenHashMap<K, V> {
    public final MutableScatterMap<K, V> map;

    public OpenHashMap(int initialCapacity) {
        this.map = new MutableScatterMap<>(initialCapacity);
    }

    public OpenHashMap() {
        this.map = new MutableScatterMap<>();
    }

    public long[] getMetadata() {
        // These are the map's live arrays, so writes go straight into it. A growth that
        // reallocates storage leaves an earlier reference pointing at the old arrays.
        return map.metadata;
    }

    public Object[] getKeys() {
        return map.keys;
    }

    public Object[] getValues() {
        return map.values;
    }

    /** The key's slot, or the inverted index of the slot just taken for a new key. */
    public int findInsertIndex(K key) {
        return map.findInsertIndex(key);
    }

    public V get(K key) {
        return map.get(key);
    }

    public V remove(K key) {
        return map.remove(key);
    }

    public V removeValueAt(int index) {
        return map.removeValueAt(index);
    }
}
