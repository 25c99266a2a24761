/*
 * Extends android.util.Pair with nothing added; the constructor passes both values up.
 */
package haas;

/** An immutable pair with public {@code first} and {@code second}, as {@link android.util.Pair}. */
public class Pair2<F, S> extends android.util.Pair<F, S> {
    public Pair2(F first, S second) {
        super(first, second);
    }
}
