/*
 * Map iterator over trie nodes that only forwards its arguments to HashMapBaseIterator; the third
 * type argument is K.
 */
package haas;

public final class KeyedMapAdapter<K, V>
		extends HashMapBaseIterator<K, V, K> {
	public KeyedMapAdapter(TrieNode keyResolver, TrieNodeIterator[] items) {
		super(keyResolver, items);
	}
}
