/*
 * A shortcut for generated schema checks. It puts one column entry, overwriting any value already
 * under that key, then returns a new empty raw HashSet presized to capacity; a negative capacity
 * makes HashSet throw IllegalArgumentException.
 */
package haas;

import java.util.HashSet;
import java.util.Map;

/**
 * Schema-check helper of the Room database classes: adds the last column to a table's column map
 * and gives the (empty) foreign-key set of the given capacity.
 */
public final class CollectionHelper {
    private CollectionHelper() {
    }

    public static <K, V> HashSet putAndCreateSet(Map<K, V> map, K key, V value, int capacity) {
        map.put(key, value);
        return new HashSet<>(capacity);
    }
}
