/*
 * A measure policy sized by the largest results. y is called with the incoming constraints on each
 * element of list. Width and height are the maxima taken separately over the results, so they may
 * come from different children. With no children, both fall back to values read from the
 * constraints through LongPacker, and the results are passed to H0 wrapped in a MeasurableList.
 */
package haas;

import java.util.ArrayList;
import java.util.List;

public final class MaxSizeMeasurePolicy implements SQ {
    public static final MaxSizeMeasurePolicy INSTANCE = new MaxSizeMeasurePolicy();

    @Override
    public final TQ a(xP measureScope, List list, long constraints) {
        Object widest;
        Object tallest;
        ArrayList arrayList = new ArrayList(list.size());
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // Every element gets the same constraints, so no child's result narrows another's.
            arrayList.add(((RQ) list.get(i)).y(constraints));
        }
        if (arrayList.isEmpty()) {
            widest = null;
        } else {
            widest = arrayList.get(0);
            int maxWidth = ((Controller) widest).width;
            int lastIndex = CollectionsHelper.lastIndex(arrayList);
            int index = 1;
            if (1 <= lastIndex) {
                while (true) {
                    Object candidate = arrayList.get(index);
                    int candidateWidth = ((Controller) candidate).width;
                    // The strict comparison keeps the first of equal widths: widths 10, 30, 30
                    // choose the second result.
                    if (maxWidth < candidateWidth) {
                        widest = candidate;
                        maxWidth = candidateWidth;
                    }
                    if (index == lastIndex) {
                        break;
                    }
                    index++;
                }
            }
        }
        Controller widestItem = (Controller) widest;
        // Results of 10x40 and 30x20 give width 30 here and height 40 below.
        int width = widestItem != null ? widestItem.width : LongPacker.widthOf(constraints);
        if (!arrayList.isEmpty()) {
            tallest = arrayList.get(0);
            int maxHeight = ((Controller) tallest).height;
            int lastIndex2 = CollectionsHelper.lastIndex(arrayList);
            if (1 <= lastIndex2) {
                int index2 = 1;
                while (true) {
                    Object candidate2 = arrayList.get(index2);
                    int candidateHeight = ((Controller) candidate2).height;
                    if (maxHeight < candidateHeight) {
                        tallest = candidate2;
                        maxHeight = candidateHeight;
                    }
                    if (index2 == lastIndex2) {
                        break;
                    }
                    index2++;
                }
            }
        } else {
            tallest = null;
        }
        Controller tallestItem = (Controller) tallest;
        int height = tallestItem != null ? tallestItem.height : LongPacker.heightOf(constraints);
        MeasurableList measurableList = new MeasurableList(arrayList);
        return measureScope.H0(width, height, EmptyData.INSTANCE, measurableList);
    }
}
