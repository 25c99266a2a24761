package jp.co.weltalin.android.customlog;

import java.util.HashMap;
import java.util.Map;

/**
 * Key-value structure of a log entry (modules, links and their params). Cloned by the sender
 * before it rewrites params, so it stays a plain HashMap.
 */
public class CustomLogMap<K, V> extends HashMap<K, V> {
    public CustomLogMap() {
        super();
    }

    public CustomLogMap(Map<? extends K, ? extends V> map) {
        super(map);
    }
}
