/*
 * A map of string entries that can be copied with every key prefixed; for example, prefix "a."
 * turns {"k": "v"} into {"a.k": "v"}.
 */
package haas;

import com.google.android.gms.common.util.VisibleForTesting;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@VisibleForTesting
public final class PrefixedMap {
    public final HashMap entries = new HashMap();

    public final HashMap withPrefix(String prefix) {
        HashMap hashMap = new HashMap();
        // Each call builds a new map and leaves entries unchanged; a key or value that is not a
        // String fails the cast.
        for (Map.Entry entry : (Set<Map.Entry>) this.entries.entrySet()) {
            hashMap.put(prefix.concat(String.valueOf((String) entry.getKey())), (String) entry.getValue());
        }
        return hashMap;
    }

    @Override
    public final String toString() {
        return MapStringifier.zzb(this.entries);
    }
}
