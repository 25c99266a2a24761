/*
 * Orders int arrays by their first element alone, by subtraction.
 */
package haas;

import java.util.Comparator;

public final class IntArrayComparator implements Comparator<int[]> {
    @Override // java.util.Comparator
    public final int compare(int[] left, int[] right) {
        return left[0] - right[0];
    }
}
