/*
 * Corner size provider that returns the same fixed size for any bounds, with equality and hashing
 * based on that size alone.
 */
package haas;

import android.graphics.RectF;

import java.util.Arrays;

public final class FixedCornerSize implements CornerSizeProvider {
    public final float size;

    public FixedCornerSize(float size) {
        this.size = size;
    }

    @Override
    public final float getCornerSize(RectF bounds) {
        return this.size;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FixedCornerSize)) {
            return false;
        }
        // Compared with ==, so two instances holding NaN are never equal.
        return this.size == ((FixedCornerSize) obj).size;
    }

    public final int hashCode() {
        // Hashes a one-element array of the boxed size, which gives 31 plus the Float hash.
        return Arrays.hashCode(new Object[]{Float.valueOf(this.size)});
    }
}
