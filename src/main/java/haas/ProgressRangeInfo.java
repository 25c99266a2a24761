/*
 * Immutable value describing a progress range, with current value and step count fixed at 0. Only
 * the range takes part in equality, and hashCode reduces to range.hashCode() * 31 since
 * Float.hashCode(0.0f) is 0.
 */
package haas;

public final class ProgressRangeInfo {
    public static final ProgressRangeInfo DEFAULT = new ProgressRangeInfo(new ValueRange(0));
    public final ValueRange range;

    public ProgressRangeInfo(ValueRange range) {
        this.range = range;
        if (Float.isNaN(0.0f)) {
            throw new IllegalArgumentException("current must not be NaN");
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProgressRangeInfo)) {
            return false;
        }
        ProgressRangeInfo o = (ProgressRangeInfo) obj;
        return Intrinsics.areEqual((Object) this.range, (Object) o.range);
    }

    @Override
    public final int hashCode() {
        int i = Float.hashCode(0.0f) * 31;
        return (this.range.hashCode() + i) * 31;
    }

    @Override
    public final String toString() {
        return "ProgressBarRangeInfo(current=0.0, range=" + this.range + ", steps=0)";
    }

    /**
     * The no-argument constructor always throws NullPointerException, so instances come only from
     * the range constructor.
     */
    public ProgressRangeInfo() {
        throw null;
    }
}
