/*
 * Appends to a flat array whose element type depends on the constructor. The no-argument
 * constructor makes a fixed array of 256 objects that only add can fill. The capacity constructor
 * makes an int array used by addVertex, addQuad, swap and sort. addVertex appends records of three
 * ints and addQuad records of four, while swap and sort treat the data as consecutive triples.
 */
package haas;

import java.util.Arrays;

public final class IntStack {
    /**
     * Counts used array slots, not records; after two addVertex calls it is 6.
     */
    public int size;
    public Object data;

    public IntStack() {
        this.data = new Object[256];
    }

    /**
     * Once 256 objects are stored, further objects are not kept and size stays unchanged.
     */
    public final void add(Task2 obj) {
        int i = this.size;
        Object[] objArr = (Object[]) this.data;
        if (i < objArr.length) {
            objArr[i] = obj;
            this.size = i + 1;
        }
    }

    /**
     * Exchanges the three ints starting at index0 with the three starting at index1, so both must
     * be the first slot of a triple.
     */
    public final void swap(int index0, int index1) {
        int[] array = (int[]) this.data;
        int tempX = array[index0];
        array[index0] = array[index1];
        array[index1] = tempX;
        int index1v = index1 + 1;
        int tempY = array[index0 + 1];
        array[index0 + 1] = array[index1v];
        array[index1v] = tempY;
        int indexZ = index0 + 2;
        int index1z = index1 + 2;
        int tempZ = array[indexZ];
        array[indexZ] = array[index1z];
        array[index1z] = tempZ;
    }

    // Stores the first two values offset by the third, followed by the third.
    public final void addVertex(int x, int y, int z) {
        int i = this.size;
        int newSize = i + 3;
        int[] array = (int[]) this.data;
        // Doubles the array when the new size reaches its length. With capacity 6 and size 3,
        // newSize 6 >= 6, so the array grows to 12 before writing.
        if (newSize >= array.length) {
            int[] newData = Arrays.copyOf(array, array.length * 2);
            NullChecks.checkNotNullExpression("copyOf(this, newSize)", newData);
            this.data = newData;
        }
        int[] target = (int[]) this.data;
        // For example, addVertex(2, 5, 10) stores 12, 15, 10.
        target[i] = x + z;
        target[i + 1] = y + z;
        target[i + 2] = z;
        this.size = newSize;
    }

    public final void addQuad(int v1, int v2, int v3, int v4) {
        int i = this.size;
        int newSize = i + 4;
        int[] array = (int[]) this.data;
        if (newSize >= array.length) {
            int[] newData = Arrays.copyOf(array, array.length * 2);
            NullChecks.checkNotNullExpression("copyOf(this, newSize)", newData);
            this.data = newData;
        }
        int[] target = (int[]) this.data;
        target[i] = v1;
        target[i + 1] = v2;
        target[i + 2] = v3;
        target[i + 3] = v4;
        this.size = newSize;
    }

    // Quicksort over triples, ordered by their first and then second value.
    public final void sort(int start, int end) {
        // start and end are inclusive first-slot indices of triples, and the triple at end is the
        // pivot. i marks the last triple known to sort at or before the pivot. For triples
        // (5,1),(2,9),(5,0) at 0, 3 and 6, the pivot is (5,0). (5,1) fails the test, and (2,9)
        // passes and is swapped to 0. The pivot then moves to 3, giving (2,9),(5,0),(5,1),
        // followed by recursion on the single triples at 0 and 6.
        if (start < end) {
            int i = start - 3;
            int pivot = ((int[]) this.data)[end];
            for (int j = start; j < end; j += 3) {
                int[] array = (int[]) this.data;
                int value = array[j];
                if (value < pivot || (value == pivot && array[j + 1] <= array[end + 1])) {
                    int next = i + 3;
                    swap(next, j);
                    i = next;
                }
            }
            swap(i + 3, end);
            int pivotIndex = i + 3;
            sort(start, pivotIndex - 3);
            sort(pivotIndex + 3, end);
        }
    }

    public IntStack(int capacity) {
        this.data = new int[capacity];
    }
}
