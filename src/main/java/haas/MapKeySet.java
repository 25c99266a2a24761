/*
 * A read-only key view over a PersistentMap. Size and membership go straight to the map, and
 * iteration walks the map's trie from its root with a key iterator.
 */
package haas;

import java.util.Iterator;

public final class MapKeySet<K, V> extends BaseSet<K> implements ReadOnlySet<K> {
    public final PersistentMap<K, V> map;

    public MapKeySet(PersistentMap<K, V> map) {
        this.map = map;
    }

    @Override
    public final int getSize() {
        return this.map.size();
    }

    @Override
    public final boolean contains(Object obj) {
        // The unchecked cast lets any object reach containsKey; it is not checked against K here.
        return this.map.containsKey((K) obj);
    }

    @Override
    public final Iterator<K> iterator() {
        PersistentMap<K, V> map = this.map;
        // Each iterator gets its own path of eight fresh TrieNodeKeyIterator slots, which go with
        // the root to PersistentMapKeyIterator.
        TrieNodeIterator[] path = new TrieNodeIterator[8];
        for (int i = 0; i < 8; i++) {
            path[i] = new TrieNodeKeyIterator<>();
        }
        TrieNode<K, V> root = map.root;
        return new PersistentMapKeyIterator<>(root, path);
    }
}
