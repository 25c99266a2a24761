/*
 * Immutable set backed by two arrays. elements keeps the order used for iteration and copying, and
 * table is an open-addressing hash table used only by contains. hash is returned as the
 * precomputed hash code, mask bounds the probe indices, and count is the number of elements.
 * Nothing here checks that these values agree, so whoever builds the set must supply consistent
 * ones.
 */
package haas;

import java.util.Iterator;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class ImmutableHashSet<E> extends BaseImmutableSet<E> {
    public static final int EMPTY_INDEX = 0;
    public final transient Object[] elements;
    public final transient int hash;
    public final transient int mask;
    public final transient int count;
    public final transient Object[] table;

    static {
        new ImmutableHashSet<>(0, 0, 0, new Object[0], null);
    }

    public ImmutableHashSet(int hash, int mask, int count, Object[] elements, Object[] table) {
        this.elements = elements;
        this.table = table;
        this.mask = mask;
        this.hash = hash;
        this.count = count;
    }

    @Override
    public final Object[] internalArray() {
        // Together with start 0 and end count, this exposes elements[0, count) to base-class code.
        return this.elements;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final Iterator iterator() {
        return unmodifiableIterator();
    }

    @Override
    public final int internalArrayEnd() {
        return this.count;
    }

    @Override
    public final int size() {
        return this.count;
    }

    @Override
    public final UnmodifiableIterator<E> unmodifiableIterator() {
        // The list view of the elements is built lazily on the first iterator call and cached in
        // cachedList; an empty set shares the empty list.
        BaseImmutableList list = this.cachedList;
        if (list == null) {
            ListIteratorImpl emptyIterator = BaseImmutableList.EMPTY_ITERATOR;
            int count = this.count;
            if (count == 0) {
                list = ArrayImmutableList.EMPTY;
            } else {
                list = new ArrayImmutableList<>(this.elements, count);
            }
            this.cachedList = list;
        }
        return (UnmodifiableListIterator) list.listIterator();
    }

    @Override
    public final boolean contains(@NullableDecl Object obj) {
        // null is never a member, and a set whose table is null reports false for every object.
        if (obj != null) {
            Object[] table = this.table;
            if (table != null) {
                // Linear probing from the smeared hash.
                int index = Integer.rotateLeft(obj.hashCode() * (-862048943), 15) * 461845907;
                while (true) {
                    // Masking wraps the probe into the table; with a mask of 7, an index of 9
                    // continues at 1.
                    index &= this.mask;
                    Object candidate = table[index];
                    // An empty slot ends the probe with no match. When obj is absent, the loop
                    // ends only if the table holds at least one null slot.
                    if (candidate == null) {
                        return false;
                    }
                    if (candidate.equals(obj)) {
                        return true;
                    }
                    index++;
                }
            }
        }
        return false;
    }

    @Override
    public final void copyInto(Object[] target) {
        // Only the first count elements are copied, so target must have room for at least count.
        System.arraycopy(this.elements, 0, target, 0, this.count);
    }
}
