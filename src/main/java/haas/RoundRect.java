/*
 * Immutable rounded rectangle made of four float edges and four corner radii. Each radius is a
 * long read through CornerRadius.getX and getY. equals and hashCode cover all eight fields,
 * comparing edges with Float.compare and radii with CornerRadius.areEqual. toString picks the
 * shortest of three layouts that the radii allow.
 */
package haas;

/**
 * 角丸矩形を表す。
 */
public final class RoundRect {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    /**
     * Each long carries both an x and a y radius, read with CornerRadius.getX and getY.
     */
    public final long topLeftRadius;
    public final long topRightRadius;
    public final long bottomRightRadius;
    public final long bottomLeftRadius;

    static {
        long zero = CornerRadius.ZERO;
        ViewFinder.cornerRadius(CornerRadius.getX(zero), CornerRadius.getY(zero));
    }

    public RoundRect(float left, float top, float right, float bottom, long topLeftRadius, long topRightRadius, long bottomRightRadius, long bottomLeftRadius) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomRightRadius = bottomRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
    }

    /**
     * Not clamped: a bottom above the top gives a negative height, for example top 20 and bottom 5
     * give -15.
     */
    public final float getHeight() {
        return this.bottom - this.top;
    }

    /**
     * Example: left 10 and right 40 give 30; swapping the two edges gives -30.
     */
    public final float getWidth() {
        return this.right - this.left;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RoundRect)) {
            return false;
        }
        RoundRect roundRect = (RoundRect) obj;
        // Float.compare makes NaN edges equal to each other and 0.0 unequal to -0.0. Edges are
        // checked first, then the corners clockwise from top-left, stopping at the first
        // difference.
        return Float.compare(this.left, roundRect.left) != 0 ? false : Float.compare(this.top, roundRect.top) != 0 ? false : Float.compare(this.right, roundRect.right) != 0 ? false : Float.compare(this.bottom, roundRect.bottom) != 0 ? false : CornerRadius.areEqual(this.topLeftRadius, roundRect.topLeftRadius) ? CornerRadius.areEqual(this.topRightRadius, roundRect.topRightRadius) ? CornerRadius.areEqual(this.bottomRightRadius, roundRect.bottomRightRadius) ? CornerRadius.areEqual(this.bottomLeftRadius, roundRect.bottomLeftRadius) : false : false : false;
    }

    public final int hashCode() {
        // Starts with the left edge times 31, then folds in each remaining edge and the first
        // three radii with multiplier 31.
        int hashCode = Float.hashCode(this.left) * 31;
        hashCode = FloatUtil.hashCombine(this.top, hashCode, 31);
        hashCode = FloatUtil.hashCombine(this.right, hashCode, 31);
        hashCode = FloatUtil.hashCombine(this.bottom, hashCode, 31);
        int i = CornerRadius.SEED;
        // The bottom-left radius is added last, without another multiplication.
        return Long.hashCode(this.bottomLeftRadius) + HashUtil.hashCombine(HashUtil.hashCombine(HashUtil.hashCombine(hashCode, 31, this.topLeftRadius), 31, this.topRightRadius), 31, this.bottomRightRadius);
    }

    public final String toString() {
        // Edges are rounded for display, in the order left, top, right, bottom.
        String d = HelperUtils.roundFloat(this.left) + ", " + HelperUtils.roundFloat(this.top) + ", " + HelperUtils.roundFloat(this.right) + ", " + HelperUtils.roundFloat(this.bottom);
        long j = this.topLeftRadius;
        long j2 = this.topRightRadius;
        // All four radii must match for a short form; any mismatch falls through to the per-corner
        // layout.
        if (CornerRadius.areEqual(j, j2)) {
            long j3 = this.bottomRightRadius;
            if (CornerRadius.areEqual(j2, j3)) {
                if (CornerRadius.areEqual(j3, this.bottomLeftRadius)) {
                    // Circular corners print one radius, while elliptical ones print x and y
                    // separately.
                    if (CornerRadius.getX(j) == CornerRadius.getY(j)) {
                        StringBuilder stringBuilder = new StringBuilder("RoundRect(rect=");
                        stringBuilder.append(d);
                        stringBuilder.append(", radius=");
                        stringBuilder.append(HelperUtils.roundFloat(CornerRadius.getX(j)));
                        stringBuilder.append(')');
                        return stringBuilder.toString();
                    }
                    StringBuilder stringBuilder2 = new StringBuilder("RoundRect(rect=");
                    stringBuilder2.append(d);
                    stringBuilder2.append(", x=");
                    stringBuilder2.append(HelperUtils.roundFloat(CornerRadius.getX(j)));
                    stringBuilder2.append(", y=");
                    stringBuilder2.append(HelperUtils.roundFloat(CornerRadius.getY(j)));
                    stringBuilder2.append(')');
                    return stringBuilder2.toString();
                }
            }
        }
        // Example: if the top-left radius differs from the top-right, all four corners are
        // printed, each through CornerRadius.asString.
        StringBuilder roundRect = new StringBuilder("RoundRect(rect=");
        roundRect.append(d);
        roundRect.append(", topLeft=");
        roundRect.append((Object) CornerRadius.asString(j));
        roundRect.append(", topRight=");
        roundRect.append((Object) CornerRadius.asString(j2));
        roundRect.append(", bottomRight=");
        roundRect.append((Object) CornerRadius.asString(this.bottomRightRadius));
        roundRect.append(", bottomLeft=");
        roundRect.append((Object) CornerRadius.asString(this.bottomLeftRadius));
        roundRect.append(')');
        return roundRect.toString();
    }
}
