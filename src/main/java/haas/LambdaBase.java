/*
 * Passes the function's parameter count up to Kotlin's Lambda; LegendRestart passes 2.
 */
package haas;

/** Kotlin's {@link kotlin.jvm.internal.Lambda}: the base of compiled lambdas, which knows its arity. */
public abstract class LambdaBase<R> extends kotlin.jvm.internal.Lambda<R> {
    public LambdaBase(int arity) {
        super(arity);
    }
}
