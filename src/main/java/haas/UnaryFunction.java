/*
 * One-argument function type that also counts as a FunctionDelegate returning R.
 */
package haas;

public interface UnaryFunction<P1, R> extends FunctionDelegate<R> {
    R invoke(P1 p1);
}
