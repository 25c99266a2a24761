/*
 * Value type for a font weight between 1 and 1000, with nine shared constants from 100 to 900 in
 * steps of 100. Equality, hashing and ordering all use the weight alone, so a separately built
 * instance with weight 400 equals Normal and can stand in for it.
 */
package haas;

import java.util.List;

public final class FontWeight implements Comparable {

    /**
     * All holds the nine constants in ascending order, 100 first and 900 last.
     */
    public static final List<FontWeight> All;

    public static final FontWeight Bold;

    public static final FontWeight Medium;

    public static final FontWeight Normal;

    public static final FontWeight SemiBold;
    public final int weight;

    static {
        FontWeight fontWeight = new FontWeight(100);
        FontWeight fontWeight2 = new FontWeight(200);
        FontWeight fontWeight3 = new FontWeight(300);
        FontWeight fontWeight4 = new FontWeight(400);
        Normal = fontWeight4;
        FontWeight fontWeight5 = new FontWeight(500);
        Medium = fontWeight5;
        SemiBold = new FontWeight(600);
        FontWeight fontWeight6 = new FontWeight(700);
        Bold = fontWeight6;
        FontWeight fontWeight7 = new FontWeight(800);
        FontWeight fontWeight8 = new FontWeight(900);
        List<FontWeight> asList = ListUtils.asList(new FontWeight[]{fontWeight, fontWeight2, fontWeight3, fontWeight4, fontWeight5, SemiBold, fontWeight6, fontWeight7, fontWeight8});
        All = asList;
    }

    public FontWeight(int i) {
        this.weight = i;
        // The range is inclusive at both ends: 1 and 1000 pass, while 0 or 1001 throw
        // IllegalArgumentException with the value appended to the message.
        if (1 <= i && i < 1001) {
            return;
        }
        throw new IllegalArgumentException(MiscDelegate.concatWithInt(i, "Font weight can be in range [1, 1000]. Current value: "));
    }

    @Override
    public final int compareTo(Object obj) {
        // Comparing against anything other than a FontWeight throws ClassCastException.
        FontWeight fontWeight = (FontWeight) obj;
        return Checks.compare(this.weight, fontWeight.weight);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FontWeight)) {
            return false;
        }
        FontWeight fontWeight = (FontWeight) obj;
        int i2 = fontWeight.weight;
        return this.weight == i2;
    }

    @Override
    public final int hashCode() {
        // Returning the weight keeps hashCode consistent with equals.
        return this.weight;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FontWeight(weight=");
        sb.append(this.weight);
        sb.append(')');
        return sb.toString();
    }
}
