/*
 * Maps an index to the IntervalNode that covers it, keeping the last node found as a cache.
 * getNodeAt first checks the index against size. It then tests whether the cached node's range,
 * start to start+size-1, contains the index, and only on a miss searches nodes with
 * IntervalSearch.indexOf and caches the result.
 */
package haas;

public final class IndexedNodeList<T> {
    public IntervalNode<? extends T> lastNode;
    public int size;
    public final ObjectVector<IntervalNode<T>> nodes = new ObjectVector<>(new IntervalNode[16]);

    /**
     * Valid indices run from 0 to size-1. Anything else throws IndexOutOfBoundsException, with the
     * index and the size in the message.
     */
    public final void checkIndex(int i) {
        if (i < 0 || i >= this.size) {
            throw new IndexOutOfBoundsException(StringBuilders.of("Index ", i, ", size ").append(this.size).toString());
        }
    }

    public final IntervalNode<T> getNodeAt(int i) {
        checkIndex(i);
        IntervalNode node = this.lastNode;
        // Example: a cached node with start 10 and size 5 covers indices 10 to 14. Index 14 hits
        // the cache, and index 15 triggers a search.
        if (node == null || i < node.start || i >= node.start + node.size) {
            ObjectVector vector = this.nodes;
            int j = IntervalSearch.indexOf(i, vector);
            node = (IntervalNode) vector.content[j];
            this.lastNode = node;
        }
        return node;
    }
}
