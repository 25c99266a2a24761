/*
 * Shared empty sequence: iterating yields the empty iterator, and slicing by any count returns the
 * same singleton.
 */
package haas;

import java.util.Iterator;

public final class EmptyIterable implements ItemSequence, SliceableSequence {
    public static final EmptyIterable INSTANCE = new EmptyIterable();

    @Override
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }

    @Override
    public final ItemSequence slice(int count) {
        return INSTANCE;
    }
}
