/*
 * Walks two iterators in turn and wraps each element as a StringItem. Integer elements of the
 * first become their decimal text, and String elements of the second are wrapped unchanged.
 */
package haas;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ConcatIterator implements Iterator {
    public final Iterator first;
    public final Iterator second;

    public ConcatIterator(Iterator first, Iterator second) {
        this.first = first;
        this.second = second;
    }

    public final boolean hasNext() {
        return first.hasNext() || second.hasNext();
    }

    public final Object next() {
        if (first.hasNext()) {
            return new StringItem(((Integer) first.next()).toString());
        }
        if (second.hasNext()) {
            return new StringItem((String) second.next());
        }
        // Reached only when both iterators are exhausted, matching the Iterator contract.
        throw new NoSuchElementException();
    }
}
