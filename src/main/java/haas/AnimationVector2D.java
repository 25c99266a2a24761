/*
 * A mutable two-component float vector for animations. Reads and writes go by index, with 0 mapped
 * to v1 and 1 to v2. c returns a fresh zero vector and d zeroes this one in place. Equality
 * compares both components with float ==, and the hash is hash(v1) * 31 + hash(v2).
 */
package haas;

public final class AnimationVector2D extends AnimationVector {

    public float v1;
    public float v2;
    /**
     * Set to 2 by the constructor and returned by b.
     */
    public final int size;

    public AnimationVector2D(float v1, float v2) {
        super();
        this.v1 = v1;
        this.v2 = v2;
        this.size = 2;
    }

    @Override
    public final float a(int index) {
        if (index == 0) {
            return this.v1;
        } else if (index != 1) {
            return 0;
        } else {
            return this.v2;
        }
    }

    @Override
    public final int b() {
        return this.size;
    }

    @Override
    public final AnimationVector c() {
        return new AnimationVector2D(0, 0);
    }

    @Override
    public final void d() {
        this.v1 = 0;
        this.v2 = 0;
    }

    @Override
    public final void e(int index, float value) {
        // Writes to an index other than 0 or 1 are silently ignored.
        if (index == 0) {
            v1 = value;
        } else if (index == 1) {
            v2 = value;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof AnimationVector2D) {
            AnimationVector2D other2 = (AnimationVector2D) other;
            if (other2.v1 == this.v1) {
                return other2.v2 == this.v2;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return (Float.hashCode(v1) * 31) + Float.hashCode(v2);
    }

    @Override
    public final String toString() {
        StringBuilder append = new StringBuilder("AnimationVector2D: v1 = ")
                .append(v1)
                .append(", v2 = ")
                .append(v2);
        String sb = append.toString();
        return sb;
    }
}
