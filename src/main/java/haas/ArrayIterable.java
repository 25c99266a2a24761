/*
 * Wraps an object array as an Iterable, passing iteration to AnimatorAdapter.iteratorOf over the
 * same array reference.
 */
package haas;

import java.util.Iterator;

public final class ArrayIterable implements Iterable<Object>, MarkerInterface {
    public final Object[] items;

    public ArrayIterable(Object[] items) {
        this.items = items;
    }

    @Override // java.lang.Iterable
    public final Iterator<Object> iterator() {
        return AnimatorAdapter.iteratorOf(this.items);
    }
}
