/*
 * Finds ALIGN_LEFT and ALIGN_RIGHT in Layout.Alignment by name when the class loads. Each falls
 * back to ALIGN_NORMAL when the enum has no constant of that name, so callers never reference
 * those constants directly.
 */
package haas;

import android.text.Layout;

public final class TextAlignments {

    public static final Layout.Alignment left;

    public static final Layout.Alignment right;

    static {
        Layout.Alignment ALIGN_NORMAL = Layout.Alignment.ALIGN_NORMAL;
        Layout.Alignment[] alignmentArrValues =  Layout.Alignment.values();
        Layout.Alignment obj = ALIGN_NORMAL;
        Layout.Alignment obj2 = ALIGN_NORMAL;
        int i = 0;
        while (true) {
            if (i >= alignmentArrValues.length) {
                break;
            }
            Layout.Alignment alignment = alignmentArrValues[i];
            // Matching on name() avoids a compile-time reference to each constant.
            if (Intrinsics.areEqual(alignment.name(), "ALIGN_LEFT")) {
                obj = alignment;
            } else if (Intrinsics.areEqual(alignment.name(), "ALIGN_RIGHT")) {
                obj2 = alignment;
            }
            i++;
        }
        left = obj;
        right = obj2;
    }
}
