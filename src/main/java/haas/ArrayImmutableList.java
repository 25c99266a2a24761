/*
 * A fixed-size list over an Object array in which only the first size slots count as elements;
 * EMPTY is one shared zero-length instance.
 */
package haas;

import java.util.Objects;

public final class ArrayImmutableList<E> extends YF<E> {
    public static final ArrayImmutableList EMPTY = new ArrayImmutableList(new Object[0], 0);
    public final transient Object[] elements;
    public final transient int size;

    public ArrayImmutableList(Object[] elements, int size) {
        this.elements = elements;
        this.size = size;
    }

    @Override
    public final int c(Object[] target) {
        // Copies the first size elements into target starting at index 0, so target must hold at
        // least size slots.
        System.arraycopy(this.elements, 0, target, 0, this.size);
        return this.size;
    }

    @Override
    public final Object[] d() {
        // Returns the backing array itself, not a copy.
        return this.elements;
    }

    @Override
    public final int e() {
        return this.size;
    }

    @Override
    public final int f() {
        return 0;
    }

    @Override
    public final E get(int i) {
        // The index is checked against size rather than the array length, and a null slot fails in
        // requireNonNull.
        IndexChecks.checkIndex(i, this.size);
        Object obj = this.elements[i];
        Objects.requireNonNull(obj);
        return (E) obj;
    }

    @Override
    public final int size() {
        return this.size;
    }
}
