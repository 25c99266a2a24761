/*
 * Trie map iterator that yields values. All traversal comes from MapBaseIterator.
 */
package haas;

public final class MapValuesIterator<K, V> extends MapBaseIterator<K, V, V> {
    public MapValuesIterator(TrieNode node, TrieNodeIterator[] path) {
        super(node, path);
    }
}
