/*
 * Empty generic class with two type parameters and no members.
 */
package haas;

public final class MapEntryHolder<K, V> {
}
