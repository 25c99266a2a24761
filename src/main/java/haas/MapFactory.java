/*
 * Static builders that turn varargs of Android or Kotlin pairs into maps. mapOf and create keep
 * insertion order in a LinkedHashMap, while hashMapOf and createHashMap return a HashMap with no
 * set order. requireValue reads a key and fails loudly when it is absent.
 */
package haas;

import android.util.Pair;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

/** Maps built from key/value pairs (android.util.Pair or kotlin.Pair), as Kotlin's mapOf/hashMapOf/getValue. */
public final class MapFactory {
    private MapFactory() {
    }

    /** A map of the pairs in their order; a later pair with the same key wins. */
    @SafeVarargs
    public static <K, V> Map<K, V> mapOf(Pair<K, V>... pairs) {
        LinkedHashMap<K, V> map = new LinkedHashMap<>();
        for (Pair<K, V> pair : pairs) {
            // A repeated key keeps its first position but takes the later value, so (a,1), (b,2),
            // (a,3) gives {a=3, b=2}.
            map.put(pair.first, pair.second);
        }
        return map;
    }

    @SafeVarargs
    public static <K, V> Map<K, V> create(Pair<K, V>... pairs) {
        return mapOf(pairs);
    }

    @SafeVarargs
    public static <K, V> HashMap<K, V> hashMapOf(Pair<K, V>... pairs) {
        HashMap<K, V> map = new HashMap<>();
        for (Pair<K, V> pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }

    @SafeVarargs
    public static <K, V> HashMap<K, V> hashMapOf(kotlin.Pair<? extends K, ? extends V>... pairs) {
        // The Kotlin-pair overload delegates to createHashMap; Java chooses between this overload
        // and the Android one by the argument type.
        return createHashMap(pairs);
    }

    @SafeVarargs
    public static <K, V> Map<K, V> mapOf(kotlin.Pair<? extends K, ? extends V>... pairs) {
        LinkedHashMap<K, V> map = new LinkedHashMap<>();
        for (kotlin.Pair<? extends K, ? extends V> pair : pairs) {
            map.put(pair.getFirst(), pair.getSecond());
        }
        return map;
    }

    @SafeVarargs
    public static <K, V> HashMap<K, V> createHashMap(kotlin.Pair<? extends K, ? extends V>... pairs) {
        HashMap<K, V> map = new HashMap<>();
        for (kotlin.Pair<? extends K, ? extends V> pair : pairs) {
            map.put(pair.getFirst(), pair.getSecond());
        }
        return map;
    }

    /** The value for the key; throws NoSuchElementException when the map has no such key. */
    public static <K, V> V requireValue(K key, Map<K, V> map) {
        V value = map.get(key);
        // containsKey runs only for a null result. It separates a key mapped to null, which
        // returns null, from a missing key, which throws.
        if (value == null && !map.containsKey(key)) {
            throw new NoSuchElementException("Key " + key + " is missing in the map.");
        }
        return value;
    }
}
