/*
 * Cache that keeps entries in insertion order. The nodes form the base class's doubly linked list
 * from head to tail, and a HashMap indexes them by key for lookup.
 */
package haas;

import java.util.HashMap;

public final class OrderedCache<K, V> extends LinkedCacheBase<K, V> {

    public final HashMap<K, LinkedCacheBase.Node<K, V>> nodeMap = new HashMap<>();

    @Override
    public final LinkedCacheBase.Node<K, V> lookupNode(K k) {
        return this.nodeMap.get(k);
    }

    @Override
    public final V put(K k, V v) {
        // An existing key keeps its node, value and position: the old value is returned and v is
        // dropped.
        LinkedCacheBase.Node<K, V> lookupNode = lookupNode(k);
        if (lookupNode != null) {
            return lookupNode.value;
        }
        HashMap<K, LinkedCacheBase.Node<K, V>> hashMap = this.nodeMap;
        LinkedCacheBase.Node<K, V> node = new LinkedCacheBase.Node<>(k, v);
        this.size++;
        // New nodes always go at the tail, so head is the oldest entry; an empty list takes the
        // node as both head and tail.
        LinkedCacheBase.Node<K, V> node2 = this.tail;
        if (node2 == null) {
            this.head = node;
            this.tail = node;
        } else {
            node2.next = node;
            node.prev = node2;
            this.tail = node;
        }
        hashMap.put(k, node);
        return (V) null;
    }

    @Override
    public final V remove(K k) {
        V v = super.remove(k);
        this.nodeMap.remove(k);
        return v;
    }
}
