/*
 * Derives a duration from two counts only and ignores all three vectors.
 */
package haas;

/** Common interface for duration providers. */
public interface DurationProvider<V extends AnimationVector> extends TimeFunction<V> {
    abstract int getBaseCount();
    abstract int getExtraCount();

    @Override
    default long computeDuration(V startVelocity, V endVelocity, V initialVelocity) {
        int extraCount = getExtraCount();
        // A base of 3 and an extra of 2 give 5,000,000. The int sum is widened to long only at the
        // multiplication.
        return (getBaseCount() + extraCount) * 1_000_000L;
    }
}
