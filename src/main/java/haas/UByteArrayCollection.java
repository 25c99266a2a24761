/*
 * Read-only Collection view over a byte array, where each element is a UByteBox wrapping one byte.
 * Every mutator, including the iterator's remove, throws UnsupportedOperationException. contains
 * and containsAll scan the array linearly, and the nested iterator boxes each byte as it is
 * reached. hashCode follows the array contents, and equals compares storage through
 * Intrinsics.areEqual.
 */
package haas;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class UByteArrayCollection implements Collection, CollectionMarker {

    /**
     * Backing array, used directly and not copied here.
     */
    public final byte[] storage;

    public UByteArrayCollection(byte[] storage) {
        this.storage = storage;
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean addAll(Collection elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean contains(Object obj) {
        // Anything that is not a UByteBox, null included, is never contained.
        if (!(obj instanceof UByteBox)) {
            return false;
        }
        byte value = ((UByteBox) obj).value;
        byte[] array = this.storage;
        int index = -1;
        // Linear scan comparing raw bytes. A box holding (byte) 0xFF matches a stored -1.
        for (int i = 0; i < array.length; i++) {
            if (value == array[i]) {
                index = i;
                break;
            }
        }
        return index >= 0;
    }

    @Override
    public final boolean containsAll(Collection elements) {
        Intrinsics.checkNotNullParameter("elements", elements);
        // An empty argument is always contained, even when storage is empty.
        if (elements.isEmpty()) {
            return true;
        }
        for (Object element : elements) {
            // A single element that is not a UByteBox fails the whole check.
            if (!(element instanceof UByteBox)) {
                return false;
            }
            byte value = ((UByteBox) element).value;
            byte[] array = this.storage;
            int index = -1;
            for (int i = 0; i < array.length; i++) {
                if (value == array[i]) {
                    index = i;
                    break;
                }
            }
            if (index < 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof UByteArrayCollection) && Intrinsics.areEqual(this.storage, ((UByteArrayCollection) obj).storage);
    }

    @Override
    public final int hashCode() {
        // Content-based hash; an empty array hashes to 1.
        return Arrays.hashCode(this.storage);
    }

    @Override
    public final boolean isEmpty() {
        // Size and emptiness come straight from the array length.
        return this.storage.length == 0;
    }

    @Override
    public final Iterator<UByteBox> iterator() {
        return new UByteArrayIterator(this.storage);
    }

    @Override
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean removeAll(Collection elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean retainAll(Collection elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final int size() {
        return this.storage.length;
    }

    @Override
    public final Object[] toArray() {
        return CollectionArrays.toArray(this);
    }

    @Override
    public final String toString() {
        // For example, storage {1, -1} prints UByteArray(storage=[1, -1]) with signed values.
        return "UByteArray(storage=" + Arrays.toString(this.storage) + ")";
    }

    @Override // java.util.Collection
    public final Object[] toArray(Object[] array) {
        Intrinsics.checkNotNullParameter("array", array);
        return CollectionArrays.toArrayInto(this, array);
    }

    public static final class UByteArrayIterator implements Iterator, CollectionMarker {
        public final byte[] array;
        /**
         * Next position to read, starting at 0.
         */
        public int index;

        public UByteArrayIterator(byte[] array) {
            Intrinsics.checkNotNullParameter("array", array);
            this.array = array;
        }

        @Override
        public final boolean hasNext() {
            return this.index < this.array.length;
        }

        @Override
        public final Object next() {
            int i = this.index;
            byte[] bArr = this.array;
            // Reading past the end throws with the index as its message; a two-byte array read a
            // third time gives "2".
            if (i >= bArr.length) {
                throw new NoSuchElementException(String.valueOf(this.index));
            }
            this.index = i + 1;
            byte b = bArr[i];
            // A new box is made on every call.
            return new UByteBox(b);
        }

        @Override
        public final void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
