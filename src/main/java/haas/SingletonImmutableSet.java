/*
 * Keeps its one element directly: contains and hashCode delegate to it, copyInto writes it to
 * index 0, and toString wraps its text in brackets. The hash is computed on first use and cached,
 * with 0 meaning not yet computed.
 */
package haas;

import java.util.Iterator;

/**
 * 要素が一つだけの不変 Set.
 */
public final class SingletonImmutableSet<E> extends ImmutableSetBase<E> {
    public final transient E element;

    public SingletonImmutableSet(E element) {
        // getClass() throws NullPointerException for a null element; the two-argument constructor
        // does not make this check.
        element.getClass();
        this.element = element;
    }

    @Override
    public final ReadOnlyIterator<E> createIterator() {
        return new SingleItemIterator(element);
    }

    @Override
    public final boolean contains(Object target) {
        return element.equals(target);
    }

    @Override
    public final Iterator iterator() {
        return createIterator();
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final void copyInto(Object[] dst) {
        dst[0] = element;
    }

    @Override
    public final String toString() {
        String elementToString = element.toString();
        // The capacity is the element's text length plus 2 for the brackets; for "a" that is 3,
        // and the result is "[a]".
        return new StringBuilder(String.valueOf(elementToString).length() + 2)
                .append('[')
                .append(elementToString)
                .append(']')
                .toString();
    }
    public transient int cachedHashCode;

    public SingletonImmutableSet(E element, int cachedHashCode) {
        this.element = element;
        this.cachedHashCode = cachedHashCode;
    }

    @Override
    public final int hashCode() {
        int code = cachedHashCode;
        // An element whose hash is 0 is hashed again on every call, and isHashCodeCached stays
        // false for it.
        if (code == 0) {
            code = element.hashCode();
            cachedHashCode = code;
        }
        return code;
    }

    @Override
    public final boolean isHashCodeCached() {
        return cachedHashCode != 0;
    }
}
