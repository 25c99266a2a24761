/*
 * Stores a white point as chromaticity x and y and converts it to XYZ with Y fixed at 1.
 */
package haas;

public final class WhitePoint {
    public final float x;
    public final float y;

    public WhitePoint(float f, float f2) {
        this.x = f;
        this.y = f2;
    }

    public final float[] toXyz() {
        float f = this.x;
        float f2 = this.y;
        // X is x/y and Z is (1 - x - y)/y, so y must be nonzero for finite values. Example: x
        // 0.3127 and y 0.3290 give about [0.9505, 1, 1.0891].
        return new float[]{f / f2, 1.0f, ((1.0f - f) - f2) / f2};
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WhitePoint)) {
            return false;
        }
        WhitePoint whitePoint = (WhitePoint) obj;
        // Float.compare treats NaN as equal to itself and treats 0.0 as different from -0.0.
        return Float.compare(this.x, whitePoint.x) != 0 ? false : Float.compare(this.y, whitePoint.y) == 0;
    }

    public final int hashCode() {
        return Float.hashCode(this.y) + (Float.hashCode(this.x) * 31);
    }

    public final String toString() {
        return MultiTypeHandler.appendFloatAndChar(new StringBuilder("WhitePoint(x=").append(this.x).append(", y="), this.y, ')');
    }
}
