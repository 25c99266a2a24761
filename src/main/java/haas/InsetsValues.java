/*
 * Immutable value of four integer insets, with equality over all four sides.
 */
package haas;

public final class InsetsValues {
    public final int bottom;
    public final int left;
    public final int right;
    public final int top;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InsetsValues)) {
            return false;
        }
        InsetsValues insetsValues = (InsetsValues) obj;
        return this.left == insetsValues.left && this.top == insetsValues.top && this.right == insetsValues.right && this.bottom == insetsValues.bottom;
    }

    @Override
    public int hashCode() {
        // Combines left, top, right and bottom with multiplier 31. For example, insets (1, 2, 3,
        // 4) hash to ((1*31+2)*31+3)*31+4 = 31810.
        return (((((this.left * 31) + this.top) * 31) + this.right) * 31) + this.bottom;
    }

    @Override
    public String toString() {
        int i = this.left;
        int i2 = this.top;
        int i3 = this.right;
        int i4 = this.bottom;
        return "InsetsValues(left=" + i + ", top=" + i2 + ", right=" + i3 + ", bottom=" + i4 + ')';
    }

    /**
     * The arguments go in the order left, top, right, bottom.
     */
    public InsetsValues(int i, int i2, int i3, int i4) {
        this.left = i;
        this.top = i2;
        this.right = i3;
        this.bottom = i4;
    }
}
