/*
 * Only forwards the arity to LambdaBase and adds nothing else.
 */
package haas;

/** A compiled function reference or lambda of the given arity: Kotlin's Lambda. */
public abstract class FunctionBase<R> extends LambdaBase<R> {
    public FunctionBase(int arity) {
        super(arity);
    }
}
