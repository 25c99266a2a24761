/*
 * Growable array of distinct long values: add ignores duplicates and removeAt shifts later entries
 * left.
 */
package haas;

import java.util.Arrays;

public final class LongList {
    public int size;
    public long[] values;

    public final void add(long value) {
        int length = this.size;
        // The duplicate scan is linear, so add takes time proportional to size, and values must
        // already hold an array.
        for (int i = 0; i < length; i++) {
            if (this.values[i] == value) {
                return;
            }
        }
        int i2 = this.size;
        long[] array = this.values;

        if (i2 >= array.length) {
            // Capacity doubles, or becomes 1 from empty: length 0 grows to 1 and length 4 grows to
            // 8.
            long[] copyOf = Arrays.copyOf(array, Math.max(i2 + 1, array.length * 2));
            Intrinsics.checkNotNullExpressionValue("copyOf(this, newSize)", copyOf);
            this.values = copyOf;
        }
        this.values[i2] = value;
        this.size = i2 + 1;
    }

    public final void removeAt(int i) {
        int i2 = this.size;
        // An index at or past size is ignored.
        if (i < i2) {
            for (int length = i2 - 1; i < length; ) {
                long[] array = this.values;
                int i3 = i + 1;
                array[i] = array[i3];
                i = i3;
            }
            this.size--;
        }
    }
}
