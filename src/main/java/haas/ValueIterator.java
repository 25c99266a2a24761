/*
 * Yields every second array slot, returning the current slot and stepping two ahead; index 0
 * yields array[0] and moves to 2.
 */
package haas;

public final class ValueIterator<K, V> extends ArrayMapIterator<K, V, K>
{
    @Override
    public final K next() {
        final int current = this.index;
        this.index = current + 2;
        return (K)this.array[current];
    }
}
