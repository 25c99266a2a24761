/*
 * Selects annotation ranges that overlap a window and rebases them into it. filterRanges keeps
 * each range that rangesOverlap accepts, clips it to the window and shifts it by start. It returns
 * null instead of an empty list.
 */
package haas;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class RangeUtils {
    public static final int ZERO;

    static {
        ZERO = 0;
        Collection empty = EmptyItems.EMPTY;
        Collection collection = (6 & 4) == 0 ? null : empty;
        ((6 & 2) != 0 ? empty : null).isEmpty();
        collection.isEmpty();
    }

    public static final ArrayList filterRanges(List list, int start, int end) {
        // A start after end is rejected; start equal to end is allowed, and such a window can
        // still match empty ranges at that point.
        if (start > end) {
            String message = "start (" + start + ") should be less than or equal to end (" + end + ")";
            throw new IllegalArgumentException(message.toString());
        }
        ArrayList result = null;
        if (list != null) {
            ArrayList overlapping = new ArrayList<>(list.size());
            int size = list.size();
            for (int i = 0; i < size; i++) {
                Object item = list.get(i);
                AnnotatedText.Range range = (AnnotatedText.Range) item;
                if (rangesOverlap(start, end, range.start, range.end)) {
                    overlapping.add(item);
                }
            }
            // Clip each overlapping range to [start, end] and shift it to be relative to start
            ArrayList clipped = new ArrayList<>(overlapping.size());
            int overlappingSize = overlapping.size();
            for (int i = 0; i < overlappingSize; i++) {
                AnnotatedText.Range range = (AnnotatedText.Range) overlapping.get(i);
                // For start 5 and end 10, a range 3..8 becomes 0..3, and a range 8..12 becomes
                // 3..5.
                clipped.add(new AnnotatedText.Range(range.item, Math.max(start, range.start) - start, Math.min(end, range.end) - start, range.tag));
            }
            // A null list and a window with no overlaps both return null.
            if (!clipped.isEmpty()) {
                result = clipped;
            }
        }
        return result;
    }

    /**
     * True when the ranges share a span of positive length, or when one contains the other. The
     * extra terms settle containment when the ends touch and a range is empty. For window 0..5,
     * the empty range 0..0 counts as overlapping (i2 != i4), but 5..5 does not (ends equal, and
     * only the range is empty). For window 5..5, the range 5..5 counts.
     */
    public static final boolean rangesOverlap(int i, int i2, int i3, int i4) {
        return Math.max(i, i3) < Math.min(i2, i4) || (i <= i3 && i4 <= i2 && (i2 != i4 || (i3 == i4) == (i == i2))) || (i3 <= i && i2 <= i4 && (i4 != i2 || (i == i2) == (i3 == i4)));
    }
}
