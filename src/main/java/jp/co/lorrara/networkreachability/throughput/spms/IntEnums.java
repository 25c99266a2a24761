/*
 * Builds the ids 1 to count in order, e.g. values(3) gives [1, 2, 3]; a count of 0 gives an empty
 * array.
 */
package jp.co.lorrara.networkreachability.throughput.spms;

/**
 * The ids of an id-numbered constant set, 1 to count in order (ResultCodes has ids 1 to 23).
 */
public final class IntEnums {

    private IntEnums() {
    }

    public static int[] values(int count) {
        int[] ids = new int[count];
        for (int i = 0; i < count; i++) {
            ids[i] = i + 1;
        }
        return ids;
    }
}
