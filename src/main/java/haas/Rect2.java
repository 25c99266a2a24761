/*
 * Immutable float rectangle given by its left, top, right and bottom edges, with value equality.
 * Operations that move or clip it return new instances, and center packs its midpoint into a long
 * offset.
 */
package haas;

public final class Rect2 {

    public static final Rect2 ZERO = new Rect2(0.0f, 0.0f, 0.0f, 0.0f);
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;


    public Rect2(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final long center() {
        // For (0, 0, 10, 4) the width 10 and height 4 give a centre of (5, 2).
        return EnumEntriesUtil.offset((width() / 2.0f) + this.left, (height() / 2.0f) + this.top);
    }

    public final float height() {
        return this.bottom - this.top;
    }

    public final float width() {
        return this.right - this.left;
    }

    public final Rect2 intersect(Rect2 other) {
        // Takes the inner edges: (0,0,10,10) with (5,5,20,20) gives (5,5,10,10); disjoint
        // rectangles give right below left or bottom below top, which is not clamped.
        return new Rect2(Math.max(this.left, other.left), Math.max(this.top, other.top), Math.min(this.right, other.right), Math.min(this.bottom, other.bottom));
    }

    public final Rect2 translate(float f, float f2) {
        return new Rect2(this.left + f, this.top + f2, this.right + f, this.bottom + f2);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Rect2)) {
            return false;
        }
        Rect2 that = (Rect2) other;
        // Float.compare makes NaN equal to NaN and 0.0 unequal to -0.0, unlike ==.
        if (Float.compare(this.left, that.left) != 0) {
            return false;
        }
        if (Float.compare(this.top, that.top) != 0) {
            return false;
        }
        if (Float.compare(this.right, that.right) != 0) {
            return false;
        }
        return Float.compare(this.bottom, that.bottom) == 0;

    }

    public final Rect2 offsetBy(long packedValue) {
        // Same as translate, with both deltas unpacked from one packed offset.
        return new Rect2(this.left + Offset.getX(packedValue), this.top + Offset.getY(packedValue), this.right + Offset.getX(packedValue), this.bottom + Offset.getY(packedValue));
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.bottom) + FloatUtil.hash(this.right, FloatUtil.hash(this.top, Float.hashCode(this.left) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        return "Rect.fromLTRB(" + FloatFormat.format(this.left) + ", " + FloatFormat.format(this.top) + ", " + FloatFormat.format(this.right) + ", " + FloatFormat.format(this.bottom) + ")";
    }
}
