/*
 * Adds no members: first, second, equals and hashCode all come from the androidx Pair.
 */
package haas;

/** A pair of two values (androidx.core.util.Pair), as the date-range texts return them. */
public class ValuePair<F, S> extends androidx.core.util.Pair<F, S> {
    public ValuePair(F first, S second) {
        super(first, second);
    }
}
