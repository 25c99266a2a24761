/*
 * Integer sizing helpers for an open-hash table: shrink and growth steps, doubling to an odd size,
 * and a low-bit mask.
 */
package haas;

public final class HashCapacity {
    public static final long[] bitMasks = new long[]{-9187201950435737345L, -1L};

    public static final int shrinkCapacity(int capacity) {
        // Example: capacity 16 gives 16 - 16/8 = 14; 7 is special-cased to 6.
        int result = capacity == 7 ? 6 : capacity - (capacity / 8);
        return result;
    }

    public static final int doubleOddSize(int capacity) {
        int result = 6;
        if(capacity != 0) {
            // 0 maps to 6; otherwise the result is 2n+1, so 7 gives 15.
            result = (capacity * 2) + 1;
        }

        return result;
    }

    static {
        new OpenHashMap(0);
    }

    public static final int bitMask(int capacity) {
        int result;
        if(capacity > 0) {
            result = -1;
            // Sets every bit up to the top set bit: capacity 10 has 28 leading zeros, so -1 >>> 28
            // gives 15.
            result >>>= Integer.numberOfLeadingZeros(capacity);
        }
        else {
            result = 0;
        }

        return result;
    }

    public static final int growCapacity(int capacity) {
        // Example: 14 gives 14 + 13/7 = 15; 7 is special-cased to 8.
        int result = capacity == 7 ? 8 : capacity + ((capacity - 1) / 7);
        return result;
    }

}
