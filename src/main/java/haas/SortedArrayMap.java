/*
 * Map of comparable keys that keeps up to capacity of its smallest entries in a sorted list
 * searched by binary search, and every larger key in a TreeMap overflow. put inserts into the list
 * and, when the list is full, pushes the list's last entry into the overflow. Removing from the
 * list pulls the overflow's smallest entry back. The list is therefore full whenever the overflow
 * is non-empty, and every list key is below every overflow key. Iteration walks the list and then
 * the overflow, in ascending key order. After makeImmutable, each mutating method throws
 * UnsupportedOperationException through checkMutable.
 */
package haas;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class SortedArrayMap<K extends Comparable<K>, V> extends AbstractMap<K, V> {
    /**
     * Most entries the sorted list may hold; with 0, every entry goes to the overflow.
     */
    public final int capacity;
    /**
     * Starts as the shared empty list and becomes an ArrayList on the first list insert; always in
     * ascending key order.
     */
    public List<MapEntry> sortedEntries;
    /**
     * Starts as the empty map; ensureSortedOverflow swaps in a TreeMap before the first overflow
     * write.
     */
    public Map<K, V> overflowMap;
    /**
     * Descending view of the overflow TreeMap, set together with it.
     */
    public Map<K, V> descendingMap;
    /**
     * Built on first use by entrySet.
     */
    public volatile EntrySet entrySetView;
    /**
     * Set once by makeImmutable and never cleared.
     */
    public boolean immutable;

    public SortedArrayMap(int capacity) {
        this.capacity = capacity;
        this.sortedEntries = Collections.emptyList();
        this.overflowMap = Collections.emptyMap();
        this.descendingMap = Collections.emptyMap();
    }

    // Returns the index of the key, or -(insertion point + 1) when it is absent.
    public final int binarySearch(K k) {
        // Only the list is searched, and the last key is checked first so that appending a larger
        // key costs one comparison: with keys [2, 5, 9], searching 10 returns -(3+1) = -4 at once.
        int size = sortedEntries.size();
        int high = size - 1;
        if (high >= 0) {
            int compare = k.compareTo(sortedEntries.get(high).key);
            if (compare > 0) {
                return -(size + 1);
            }
            if (compare == 0) {
                return high;
            }
        }
        // Otherwise a standard search over 0..high: for 7 in [2, 5, 9], mid 1 (5) moves low to 2,
        // mid 2 (9) moves high to 1, and -(2+1) = -3 is returned. An empty list skips both steps
        // and returns -1, insertion point 0.
        int low = 0;
        while (low <= high) {
            int mid = (low + high) / 2;
            K k2 = sortedEntries.get(mid).key;
            int compare = k.compareTo(k2);
            if (compare < 0) {
                high = mid - 1;
            }
            else if (compare > 0) {
                low = mid + 1;
            }
            else {
                return mid;
            }
        }
        return -(low + 1);
    }

    public final void checkMutable() {
        if (immutable) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * The index is into the sorted list only, so overflow entries cannot be reached this way.
     */
    public final Entry<K, V> entryAt(int index) {
        return sortedEntries.get(index);
    }

    public final void clear() {
        checkMutable();
        // Each collection is cleared only when it holds entries, so the shared empty instances are
        // left alone.
        if (!sortedEntries.isEmpty()) {
            sortedEntries.clear();
        }
        if (!overflowMap.isEmpty()) {
            overflowMap.clear();
        }
    }

    public final boolean containsKey(Object o) {
        // The key is cast to Comparable, so a non-Comparable key throws ClassCastException.
        Comparable key = (Comparable)o;
        return binarySearch((K)key) >= 0 || overflowMap.containsKey(key);
    }

    public final Iterable<Entry<K, V>> overflowEntries() {
        // Returns the shared empty iterable when there is no overflow, so no entry-set view is
        // made.
        return overflowMap.isEmpty() ? (Iterable<Entry<K, V>>) (Iterable) EmptyIterators.EMPTY_ITERABLE : overflowMap.entrySet();
    }

    public final Set<Entry<K, V>> entrySet() {
        // The view holds no state of its own; every call reads through to this map.
        if (entrySetView == null) {
            entrySetView = new EntrySet();
        }
        return entrySetView;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof SortedArrayMap)) {
            // Any other map is compared by AbstractMap's entry-by-entry check.
            return super.equals(o);
        } else {
            SortedArrayMap sortedarraymap = (SortedArrayMap)o;
            int size = size();
            if (size != sortedarraymap.size()) {
                return false;
            } else {
                int i = sortedEntries.size();
                if (i != sortedarraymap.sortedEntries.size()) {
                    // Equal totals with a different split, for example from a different capacity,
                    // fall back to comparing the entry sets.
                    return entrySet().equals(sortedarraymap.entrySet());
                } else {

                    // Same split: both lists are sorted, so equal maps match position by position.
                    for (int j = 0; j < i; ++j) {
                        if (!entryAt(j).equals(sortedarraymap.entryAt(j))) {
                            return false;
                        }
                    }
                    // The overflow is compared only when the list does not hold every entry.
                    if (i != size) {
                        return overflowMap.equals(sortedarraymap.overflowMap);
                    } else {
                        return true;
                    }
                }
            }
        }
    }

    public final SortedMap<K, V> ensureSortedOverflow() {
        checkMutable();
        // Only an empty map that is not a TreeMap is replaced, so existing overflow entries are
        // kept; a non-empty overflow is always the TreeMap made here.
        if ((overflowMap.isEmpty()) && !((overflowMap) instanceof TreeMap)) {
            overflowMap = new TreeMap<K, V>();
            // Taken from the same TreeMap, so it follows later overflow changes.
            descendingMap = ((TreeMap) overflowMap).descendingMap();
        }
        return (SortedMap)overflowMap;
    }

    public final V get(Object o) {
        Comparable key = (Comparable)o;
        int index = binarySearch((K)key);
        // A miss in the list falls through to the overflow lookup.
        return index >= 0 ? sortedEntries.get(index).value : overflowMap.get(key);
    }

    public final int hashCode() {
        int size = sortedEntries.size();
        int hash = 0;
        int i = 0;

        // Each MapEntry hashes as key ^ value, and the overflow's hashCode is the sum of its
        // entries, so the total follows the Map contract and matches any equal Map.
        for (; i < size; ++i) {
            hash += sortedEntries.get(i).hashCode();
        }
        return overflowMap.size() > 0 ? overflowMap.hashCode() + hash : hash;
    }

    public void makeImmutable() {
        if (!immutable) {
            // Non-empty collections are wrapped in read-only views; the list is not wrapped, and
            // changes to it go through mutators that call checkMutable.
            overflowMap = overflowMap.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(overflowMap);
            descendingMap = descendingMap.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(descendingMap);
            immutable = true;
        }
    }

    public final V put(K key, V value) {
        checkMutable();
        // A hit replaces the value in place through MapEntry.setValue and returns the old value.
        int entryIndex = binarySearch(key);
        if (entryIndex >= 0) {
            return sortedEntries.get(entryIndex).setValue(value);
        } else {
            int insertionIndex;
            checkMutable();
            // The first list insert swaps the shared empty list for an ArrayList sized to
            // capacity.
            if ((sortedEntries.isEmpty()) && !(sortedEntries instanceof ArrayList)) {
                sortedEntries = new ArrayList<MapEntry>(capacity);
            }

            insertionIndex = -(entryIndex + 1);
            // An insertion point at capacity means the list is full and the key is above every
            // list key, so the key goes to the overflow, replacing any value there: with capacity
            // 2 and list [2, 5], put 7 gives index 2 and an overflow write.
            if (insertionIndex >= capacity) {
                return ensureSortedOverflow().put(key, value);
            } else {
                // Inserting into a full list first moves its largest entry to the overflow: with
                // capacity 2 and list [2, 5], put 3 moves 5 to the overflow and leaves [2, 3].
                if (sortedEntries.size() == capacity) {
                    MapEntry lastEntry = sortedEntries.remove(capacity - 1);
                    ensureSortedOverflow().put(lastEntry.key, lastEntry.value);
                }
                sortedEntries.add(insertionIndex, new MapEntry(key, value));
                // null marks a new key, as Map.put requires.
                return null;
            }
        }
    }

    public final V removeAt(int index) {
        checkMutable();
        V removed = sortedEntries.remove(index).value;
        // The overflow's smallest key is appended, which keeps the list full and sorted: with
        // capacity 2, list [2, 5] and overflow {7, 9}, removeAt(0) leaves [5, 7] and overflow {9}.
        if (!overflowMap.isEmpty()) {
            Iterator<Entry<K, V>> iterator = ensureSortedOverflow().entrySet().iterator();
            Entry<K, V> nextEntry = iterator.next();
            sortedEntries.add(new MapEntry(nextEntry.getKey(), nextEntry.getValue()));
            iterator.remove();
        }
        return removed;
    }

    public final V remove(Object o) {
        checkMutable();
        Comparable key = (Comparable)o;
        int index = binarySearch((K)key);
        // A key missing from the list is looked up in the overflow only when the overflow has
        // entries.
        return index >= 0 ? removeAt(index) : (overflowMap.isEmpty() ? null : overflowMap.remove(key));
    }

    public final int size() {
        return sortedEntries.size() + overflowMap.size();
    }

    /**
     * Walks the list by index and then the overflow through one lazily created iterator, giving
     * ascending key order.
     */
    public final class EntryIterator implements Iterator {
        public boolean canRemove;
        /**
         * Starts at -1 so the first next() reads index 0; it keeps growing past the list end while
         * the overflow is walked.
         */
        public int index = -1;
        public Iterator<Entry<K, V>> overflowIterator;

        public final Iterator<Entry<K, V>> getOverflowIterator() {
            if (overflowIterator == null) {
                overflowIterator = overflowMap.entrySet().iterator();
            }
            return overflowIterator;
        }

        public final boolean hasNext() {
            return (index + 1) < sortedEntries.size() || (!overflowMap.isEmpty() && getOverflowIterator().hasNext());
        }

        public final Object next() {
            canRemove = true;
            ++index;
            // Once index passes the list end, entries come from the overflow iterator, which
            // throws NoSuchElementException when exhausted.
            return index < sortedEntries.size() ? (Entry) sortedEntries.get(index) : getOverflowIterator().next();
        }

        public final void remove() {
            if (!canRemove) {
                throw new IllegalStateException("remove() was called before next()");
            } else {
                // Cleared so that a second remove() without a next() throws.
                canRemove = false;
                int defaultIndex = DEFAULT_INDEX;
                checkMutable();
                if (index < sortedEntries.size()) {
                    // The post-decrement makes the next next() read the same slot, which now holds
                    // the following entry, including one that removeAt pulled up from the
                    // overflow.
                    removeAt(index--);
                } else {
                    getOverflowIterator().remove();
                }
            }
        }
    }

    /**
     * Live view whose add, remove, clear and size all work through the map's own methods.
     */
    public class EntrySet extends AbstractSet {
        public final boolean add(Object o) {
            Entry entry = (Entry)o;
            // An entry whose key already maps to an equal value is not added; otherwise put adds
            // it or replaces the old value.
            if (!contains(entry)) {
                Comparable key = (Comparable)entry.getKey();
                Object value = entry.getValue();
                put((K) key, (V) value);
                return true;
            } else {
                return false;
            }
        }

        public final void clear() {
            SortedArrayMap.this.clear();
        }

        public final boolean contains(Object o) {
            Entry entry = (Entry)o;
            Object key = entry.getKey();
            Object current = SortedArrayMap.this.get(key);
            Object expected = entry.getValue();
            // Values match when both are the same reference, null included, or when equals says
            // so.
            return (current == expected) || (current != null && current.equals(expected));
        }

        public Iterator<Entry<K, V>> iterator() {
            return new EntryIterator();
        }

        public final boolean remove(Object o) {
            Entry entry = (Entry)o;
            // Removes by key only when the current value equals the entry's value.
            if (contains(entry)) {
                SortedArrayMap.this.remove(entry.getKey());
                return true;
            } else {
                return false;
            }
        }

        public final int size() {
            return SortedArrayMap.this.size();
        }

    }

    /**
     * List element with a fixed key and a replaceable value; compareTo orders entries by key.
     */
    public final class MapEntry implements Entry<K, V>, Comparable {
        public final K key;
        public V value;

        public MapEntry(K key, V value) {
            this.key = key;
            this.value = value;
        }

        public final int compareTo(Object o) {
            Comparable localKey = key;
            Comparable otherKey = ((MapEntry)o).key;
            return localKey.compareTo(otherKey);
        }

        /**
         * Equal to any Map.Entry with an equal key and value, so list entries can match a
         * TreeMap's entries.
         */
        public final boolean equals(Object o) {
            if (o == this) {
                return true;
            } else if (!(o instanceof Entry)) {
                return false;
            } else {
                Entry that = (Entry)o;
                Object otherKey = that.getKey();
                Object key = this.key;
                if (((key == null) ? otherKey == null : key.equals(otherKey))) {
                    Object otherValue = that.getValue();
                    Object value = this.value;
                    if ((value == null) ? (otherValue == null) : value.equals(otherValue)) {
                        return true;
                    }
                }
                return false;
            }
        }

        public final K getKey() {
            return key;
        }

        public final V getValue() {
            return value;
        }

        public final int hashCode() {
            int hash = 0;
            // XOR of the key and value hashes, with null counted as 0: a key hash of 6 and a value
            // hash of 3 give 5.
            int i = (key == null)? 0 : key.hashCode();

            if (value != null) hash = value.hashCode();
            return i ^ hash;
        }

        public final V setValue(V value) {
            int defaultIndex = DEFAULT_INDEX;
            // Writing through an entry also respects the freeze, so entries returned by iteration
            // cannot change a frozen map.
            checkMutable();
            V oldValue = this.value;
            this.value = value;
            return oldValue;
        }

        public final String toString() {
            return this.key + "=" + this.value;
        }

        public MapEntry() {
            throw null;
        }
    }

    /**
     * Shared empty iterator and iterable: next throws NoSuchElementException and remove throws
     * UnsupportedOperationException.
     */
    public static final class EmptyIterators {
        public static final Iterator<Object> EMPTY_ITERATOR = new Iterator<Object>() {
            public final boolean hasNext() {
                return false;
            }

            public final Object next() {
                throw new NoSuchElementException();
            }

            public final void remove() {
                throw new UnsupportedOperationException();
            }
        };
        public static final Iterable<Object> EMPTY_ITERABLE = new Iterable<Object>() {
            public final Iterator<Object> iterator() {
                return EMPTY_ITERATOR;
            }
        };
    }

    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }
}
