/*
 * Gives map views and value semantics the resolved message. equals, hashCode and toString delegate
 * to getValue(null), and the iterator swaps LazyField entries for LazyEntry wrappers that resolve
 * on read.
 */
package haas;

import java.util.Iterator;
import java.util.Map;

public final class LazyField extends LazyMessageHolder {
    public static final class LazyIterator<K> implements Iterator {
        public Iterator<Map.Entry<K, Object>> iterator;

        @Override // java.util.Iterator
        public final boolean hasNext() {
            return this.iterator.hasNext();
        }

        @Override // java.util.Iterator
        public final Object next() {
            Object next = this.iterator.next();
            Map.Entry entry = (Map.Entry) next;
            // Only entries whose value is a LazyField are wrapped; other entries are returned as
            // they are, so callers see plain values either way.
            if (entry.getValue() instanceof LazyField) {
                LazyEntry lazyEntry = new LazyEntry();
                lazyEntry.entry = entry;
                return lazyEntry;
            }
            return next;
        }

        @Override // java.util.Iterator
        public final void remove() {
            // Removal goes straight to the backing iterator, so it drops the entry from the
            // underlying map.
            this.iterator.remove();
        }
    }

    public static final class LazyEntry<K> implements Map.Entry<K, Object> {
        public Map.Entry<K, LazyField> entry;

        @Override // java.util.Map.Entry
        public final K getKey() {
            return this.entry.getKey();
        }

        @Override // java.util.Map.Entry
        public final Object getValue() {
            // A missing LazyField gives null instead of a resolved message.
            LazyMessageHolder lazyField = (LazyMessageHolder) this.entry.getValue();
            if (lazyField == null) {
                return null;
            }
            return lazyField.getValue(null);
        }

        @Override // java.util.Map.Entry
        public final Object setValue(Object obj) {
            if (obj instanceof ProtoMessage) {
                LazyField lazyField = (LazyField) this.entry.getValue();
                ProtoMessage newValue = (ProtoMessage) obj;
                ProtoMessage oldValue = lazyField.value;
                // Clearing memoizedBytes stops a cached encoding of the old value from outliving
                // it; the value field as it was held is returned.
                lazyField.memoizedBytes = null;
                lazyField.value = newValue;
                return oldValue;
            }
            throw new IllegalArgumentException("LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite");
        }
    }

    @Override
    public final boolean equals(Object obj) {
        return getValue(null).equals(obj);
    }

    @Override
    public final int hashCode() {
        return getValue(null).hashCode();
    }

    @Override
    public final String toString() {
        return getValue(null).toString();
    }
}
