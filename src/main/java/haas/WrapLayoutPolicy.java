/*
 * measure walks the children once, measuring each with the incoming constraints and adding it to
 * the current line. placeLine closes a line by recording its items, cross size and cross offset,
 * then resets the running counters. The MutableIntHolder values carry that shared state between
 * the two methods. The result is the widest line by the total stacked cross size, each raised to
 * the constraint minimum, with placement handed to PlacementBlock.
 */
package haas;

import java.util.ArrayList;
import java.util.List;

// Lays children out in rows, starting a new row when the next child does not fit the maximum width.
public final class WrapLayoutPolicy implements MeasurePolicy {

    public static final void placeLine(ArrayList lines, MutableIntHolder totalCross, MeasureScope measureScope, ArrayList lineItems, ArrayList lineCrossList, MutableIntHolder lintCorss, ArrayList lineLocationList, MutableIntHolder maxCross, MutableIntHolder maxMain) {
        float lineSpacing = SurfaceKt.lineSpacing;
        // Spacing goes before every line but the first, so n lines get n - 1 gaps. For lines of
        // cross 20 and 30 with 8px spacing, the offsets are 0 and 28, and the total is 58.
        if (!lines.isEmpty()) {
            int i = totalCross.value;
            totalCross.value = measureScope.dpToPxInt(lineSpacing) + i;
        }
        lines.add(0, CollectionUtils.toList(lineItems));
        lineCrossList.add(lintCorss.value);
        lineLocationList.add(totalCross.value);
        totalCross.value += lintCorss.value;
        // Despite the parameter names, the caller passes its widest-line holder and the finished
        // line's main size. This keeps the widest line seen so far.
        maxCross.value = Math.max(maxCross.value, maxMain.value);
        lineItems.clear();
        maxMain.value = 0;
        lintCorss.value = 0;
    }

    @Override
    public final MeasureResult measure(MeasureScope measureScope, List list, long constraints) {
        ArrayList lines = new ArrayList<>();
        ArrayList lineCrossList = new ArrayList<>();
        ArrayList lineLocationList = new ArrayList<>();
        MutableIntHolder maxLineMain = new MutableIntHolder();
        MutableIntHolder totalCross = new MutableIntHolder();
        ArrayList lineItems = new ArrayList<>();
        MutableIntHolder lineMain = new MutableIntHolder();
        MutableIntHolder lineCross = new MutableIntHolder();
        int size = list.size();
        for (int index = 0; index < size; index++) {
            Controller item = ((Measurable) list.get(index)).measure(constraints);
            if (!lineItems.isEmpty() && lineMain.value + measureScope.dpToPxInt(SurfaceKt.itemSpacing) + item.mainSize > LongPacker.maxMain(constraints)) {
                placeLine(lines, totalCross, measureScope, lineItems, lineCrossList, lineCross, lineLocationList, maxLineMain, lineMain);
            }
            // Spacing goes before every item but the first in a line, matching the check above.
            if (!lineItems.isEmpty()) {
                int current = lineMain.value;
                lineMain.value = current + measureScope.dpToPxInt(SurfaceKt.itemSpacing);
            }
            lineItems.add(item);
            lineMain.value += item.mainSize;
            lineCross.value = Math.max(lineCross.value, item.crossSize);
        }
        // Closes the last open line. With no children nothing is placed, and the size falls back
        // to the constraint minimums.
        if (!lineItems.isEmpty()) {
            placeLine(lines, totalCross, measureScope, lineItems, lineCrossList, lineCross, lineLocationList, maxLineMain, lineMain);
        }
        int max = Math.max(maxLineMain.value, LongPacker.minMain(constraints));
        int max2 = Math.max(totalCross.value, LongPacker.minCross(constraints));
        float itemSpacing = SurfaceKt.itemSpacing;
        return measureScope.layout(max, max2, EmptyData.empty, new PlacementBlock(lines, measureScope, max, lineLocationList));
    }
}
