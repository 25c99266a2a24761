/*
 * No-argument function that always returns Boolean.FALSE, shared through the INSTANCE singleton.
 */
package haas;

public final class AlwaysFalse extends LambdaBase implements NoArgFunction {
    public static final AlwaysFalse INSTANCE = new AlwaysFalse(0);
    @Override
    public final Object invoke() { return Boolean.FALSE; }
    public AlwaysFalse(int i) { super(i); }
}
