/*
 * Copies a map while dropping null-valued entries; LinkedHashMap keeps the source iteration order.
 */
package jp.co.weltalin.android.haas.core.extension

import java.util.LinkedHashMap

internal fun <K, V> Map<K, V?>.filterNotNullValues(): Map<K, V> {
    val map = LinkedHashMap<K, V>()
    for ((key, value) in this) {
        if (value != null) {
            map[key] = value
        }
    }
    return map
}
