/*
 * Formats a Pair2 of two strings as "first=second" through the shared FORMATTER instance. For
 * example, ("a", "b") gives "a=b".
 */
package haas;

public final class KeyValueFormatter extends LambdaBase implements UnaryFunction {
    public static final KeyValueFormatter FORMATTER = new KeyValueFormatter(1);

    @Override
    public final Object invoke(Object obj) {
        Pair2 pair = (Pair2) obj;
        ParamChecks.checkNotNullParameter("it", pair);
        return ((String) pair.first) + "=" + ((String) pair.second);
    }

    public KeyValueFormatter(int arity) {
        super(arity);
    }
}
