/*
 * Supplies size and the Map views for subclasses by casting this to MapStorage. The entry, key and
 * value views each wrap it anew on every call. A subclass that is not a MapStorage makes each of
 * these methods throw ClassCastException.
 */
package haas;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public abstract class SimpleMapBase<K, V> extends AbstractMap<K, V> implements Map<K, V>, MapMarker {
    @Override
    public final Set<Map.Entry<K, V>> entrySet() {
        MapStorage mm = (MapStorage) this;
        return new EntrySetView<>(mm);
    }

    @Override
    public final Set<K> keySet() {
        MapStorage mm = (MapStorage) this;
        return new KeySetView<>(mm);
    }

    @Override
    public final int size() {
        MapStorage mm = (MapStorage) this;
        return mm.size;
    }

    @Override
    public final Collection<V> values() {
        MapStorage mm = (MapStorage) this;
        return new ValuesView<>(mm);
    }
}
