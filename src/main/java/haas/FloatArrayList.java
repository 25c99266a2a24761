/*
 * A growable list of primitive floats that keeps its values in an array plus a size count and
 * exposes them through the boxed List API. Every mutating method first calls the inherited c() and
 * then edits data in place. When data is full it is reallocated at a size from MathHelper.e, while
 * addAll from another FloatArrayList copies the whole block at once. equals and hashCode compare
 * raw float bits, but indexOf and contains compare with ==.
 */
package haas;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class FloatArrayList extends AbstractProtoList implements RandomAccess, ViewMarker {
    /**
     * Elements live in data[0..size); any slots past size are spare capacity holding stale or zero
     * values.
     */
    public float[] data;
    /**
     * Stays between 0 and data.length; only indices below size are valid.
     */
    public int size;

    static {
        // Marks a new empty instance immutable.
        new FloatArrayList(new float[0], 0).a = false;
    }

    /**
     * Starts empty with room for 10 floats before the first reallocation.
     */
    public FloatArrayList() {
        this(new float[10], 0);
    }

    public final void addFloat(float f) {
        c();
        int i = this.size;
        float[] fArr = this.data;
        // When the array is full, a larger array sized by MathHelper.e from the current size
        // receives the old contents before the append. addFloat does not change modCount.
        if (i == fArr.length) {
            float[] fArr2 = new float[MathHelper.e(i, 3, 2, 1)];
            System.arraycopy(fArr, 0, fArr2, 0, i);
            this.data = fArr2;
        }
        float[] fArr3 = this.data;
        int i2 = this.size;
        this.size = i2 + 1;
        fArr3[i2] = f;
    }

    /**
     * Capacity beyond size does not count; for example, with size 3 and data.length 10, index 3
     * throws.
     */
    public final void checkIndex(int i) {
        if (i < 0 || i >= this.size) {
            throw new IndexOutOfBoundsException(StringHelper.builderOf("Index:", i, ", Size:").append(this.size).toString());
        }
    }

    @Override // java.util.AbstractList, java.util.List
    public final void add(int i, Object obj) {
        float f = (Float) obj;
        int i2;
        c();
        // i may equal size, which appends; with size 3, index 3 places the value after the last
        // element.
        if (i >= 0 && i <= (i2 = this.size)) {
            float[] fArr = this.data;
            if (i2 < fArr.length) {
                // Shifts data[i..size) right by one to free slot i; arraycopy handles the
                // overlapping ranges.
                System.arraycopy(fArr, i, fArr, i + 1, i2 - i);
            } else {
                // On a full array the prefix and suffix go straight into the new array around slot
                // i, so no second shift is needed.
                float[] fArr2 = new float[MathHelper.e(i2, 3, 2, 1)];
                System.arraycopy(fArr, 0, fArr2, 0, i);
                System.arraycopy(this.data, i, fArr2, i + 1, this.size - i);
                this.data = fArr2;
            }
            this.data[i] = f;
            this.size++;
            modCount++;
            return;
        }
        throw new IndexOutOfBoundsException(StringHelper.builderOf("Index:", i, ", Size:").append(this.size).toString());
    }

    @Override // java.util.Collection, java.util.List
    public final boolean addAll(Collection collection) {
        c();
        Charset charset = ProtoInternal.a;
        // A null collection throws NullPointerException here.
        collection.getClass();
        if (!(collection instanceof FloatArrayList)) {
            // Any other kind of collection goes through the superclass's element-by-element boxed
            // path.
            return super.addAll(collection);
        }
        FloatArrayList floatArrayList = (FloatArrayList) collection;
        int i = floatArrayList.size;
        if (i == 0) {
            return false;
        }
        int i2 = this.size;
        // Guards the int sum against wrapping; for example, size Integer.MAX_VALUE - 5 plus 10
        // more throws OutOfMemoryError instead of going negative.
        if (Integer.MAX_VALUE - i2 < i) {
            throw new OutOfMemoryError();
        }
        int i3 = i2 + i;
        float[] fArr = this.data;
        if (i3 > fArr.length) {
            // Grows to exactly the combined size, leaving no spare capacity.
            this.data = Arrays.copyOf(fArr, i3);
        }
        System.arraycopy(floatArrayList.data, 0, this.data, this.size, floatArrayList.size);
        this.size = i3;
        modCount++;
        return true;
    }

    @Override // java.util.Collection, java.util.List
    public final boolean contains(Object obj) {
        return indexOf(obj) != -1;
    }

    @Override // java.util.AbstractList
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FloatArrayList)) {
            // A List of another class is compared element by element on boxed values by
            // AbstractList.equals.
            return super.equals(obj);
        }
        FloatArrayList floatArrayList = (FloatArrayList) obj;
        if (this.size != floatArrayList.size) {
            return false;
        }
        float[] fArr = floatArrayList.data;
        for (int i = 0; i < this.size; i++) {
            // Comparing bits makes NaN equal NaN and 0.0f differ from -0.0f, in step with
            // hashCode.
            if (Float.floatToIntBits(this.data[i]) != Float.floatToIntBits(fArr[i])) {
                return false;
            }
        }
        return true;
    }

    @Override // java.util.AbstractList, java.util.List
    public final Object get(int i) {
        checkIndex(i);
        return this.data[i];
    }

    @Override // java.util.AbstractList
    public final int hashCode() {
        int i = 1;
        for (int i2 = 0; i2 < this.size; i2++) {
            // Uses the List.hashCode scheme; Float.hashCode is floatToIntBits, so this matches a
            // java.util.List holding equal Float values.
            i = (i * 31) + Float.floatToIntBits(this.data[i2]);
        }
        return i;
    }

    @Override // java.util.List
    public final int indexOf(Object obj) {
        // Any argument that is not a Float, including null, is never found.
        if (!(obj instanceof Float)) {
            return -1;
        }
        float floatValue = (Float) obj;
        int i = this.size;
        for (int i2 = 0; i2 < i; i2++) {
            // Unlike equals, this uses ==, so NaN is never found and -0.0f matches 0.0f.
            if (this.data[i2] == floatValue) {
                return i2;
            }
        }
        return -1;
    }

    @Override // java.util.AbstractList, java.util.List
    public final Object remove(int i) {
        c();
        checkIndex(i);
        float[] fArr = this.data;
        float f = fArr[i];
        int i2 = this.size;
        // No shift is needed when removing the last element; for example, size 5 and index 2 move
        // the two elements at 3 and 4 left.
        if (i < i2 - 1) {
            System.arraycopy(fArr, i + 1, fArr, i, i2 - i - 1);
        }
        this.size--;
        modCount++;
        return f;
    }

    @Override // java.util.AbstractList
    public final void removeRange(int i, int i2) {
        c();
        // Removes [i, i2) by moving the tail left; for example, size 6 with range 1 to 3 copies
        // data[3..6) to data[1..4) and leaves size 4.
        if (i2 >= i) {
            float[] fArr = this.data;
            System.arraycopy(fArr, i2, fArr, i, this.size - i2);
            this.size -= i2 - i;
            modCount++;
            return;
        }
        throw new IndexOutOfBoundsException("toIndex < fromIndex");
    }

    @Override // haas.ProtoInternal.ProtoList
    public final ProtoInternal.ProtoList copyWithCapacity(int i) {
        // The copy has its own array of length i, with zeros past size; an i below size would drop
        // elements, so it throws IllegalArgumentException.
        if (i >= this.size) {
            return new FloatArrayList(Arrays.copyOf(this.data, i), this.size);
        }
        throw new IllegalArgumentException();
    }

    @Override // java.util.AbstractList, java.util.List
    public final Object set(int i, Object obj) {
        // Unboxing a null value throws NullPointerException; set leaves modCount alone because the
        // size does not change.
        float f = (Float) obj;
        c();
        checkIndex(i);
        float[] fArr = this.data;
        float f2 = fArr[i];
        fArr[i] = f;
        return f2;
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.List
    public final int size() {
        return this.size;
    }

    /**
     * fArr becomes the storage itself, so later writes through the caller's reference show up in
     * this list; i must not exceed fArr.length.
     */
    public FloatArrayList(float[] fArr, int i) {
        this.data = fArr;
        this.size = i;
    }

    @Override // java.util.AbstractList, java.util.Collection, java.util.List
    public final boolean add(Object obj) {
        // Always true, as the Collection contract requires of a list; a null argument fails on
        // unboxing.
        addFloat((Float) obj);
        return true;
    }
}
