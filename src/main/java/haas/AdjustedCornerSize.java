/*
 * Corner size that adds a fixed offset to another corner size and never reports less than zero;
 * nested adjustments are collapsed into one, so equality and hashing see a single inner size and a
 * summed offset.
 */
package haas;

import com.google.android.material.shape.CornerSize;

import android.graphics.RectF;

import java.util.Arrays;

public final class AdjustedCornerSize implements CornerSize {
    public final CornerSize inner;
    public final float offset;

    public AdjustedCornerSize(float r, CornerSize cornerSize) {
        // Unwraps nested adjustments: new AdjustedCornerSize(2, new AdjustedCornerSize(3, base))
        // ends with inner = base and offset 5.
        while (cornerSize instanceof AdjustedCornerSize) {
            r += ((AdjustedCornerSize) cornerSize).offset;
            cornerSize = ((AdjustedCornerSize) cornerSize).inner;
        }
        this.inner = cornerSize;
        this.offset = r;
    }

    @Override
    public final float getCornerSize(RectF rect) {
        // Clamped at zero: an inner size of 4 with offset -6 gives 0, not -2.
        return Math.max(0.0f, this.inner.getCornerSize(rect) + this.offset);
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdjustedCornerSize)) {
            return false;
        }
        AdjustedCornerSize adjustedCornerSize = (AdjustedCornerSize) obj;
        return this.inner.equals(adjustedCornerSize.inner) && this.offset == adjustedCornerSize.offset;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new java.lang.Object[]{this.inner, Float.valueOf(this.offset)});
    }
}
