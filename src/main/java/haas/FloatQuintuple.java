/*
 * Holds five float values, compares them component by component with Dp.areEqual, and hashes them
 * in field order with multiplier 31.
 */
package haas;


import androidx.compose.ui.unit.Dp;
public final class FloatQuintuple {
    public final float first;
    public final float second;
    public final float third;
    public final float fourth;
    public final float fifth;

    public FloatQuintuple(float f, float f2, float f3, float f4, float f5) {
        this.first = f;
        this.second = f2;
        this.third = f3;
        this.fourth = f4;
        this.fifth = f5;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && (obj instanceof FloatQuintuple)) {
            FloatQuintuple floatQuintuple = (FloatQuintuple) obj;
            // All five components must match for equality, and a mismatch in any one returns
            // false.
            if (!Dp.areEqual(this.first, floatQuintuple.first) || !Dp.areEqual(this.second, floatQuintuple.second) || !Dp.areEqual(this.third, floatQuintuple.third) || !Dp.areEqual(this.fourth, floatQuintuple.fourth) || !Dp.areEqual(this.fifth, floatQuintuple.fifth)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash starts from first's hash times 31 and folds in second, third and fourth through
        // DataClassHelper.hashFloat with 31. It then adds fifth's hash, so swapping two components
        // usually changes the result.
        return Float.hashCode(this.fifth) + DataClassHelper.hashFloat(this.fourth, DataClassHelper.hashFloat(this.third, DataClassHelper.hashFloat(this.second, Float.hashCode(this.first) * 31, 31), 31), 31);
    }
}
