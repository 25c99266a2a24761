/*
 * Factory with no arguments whose invoke builds a new DefaultState on every call.
 */
package haas;

public final class DefaultStateFactory extends LambdaBase implements NoArgFunction {
    public static final DefaultStateFactory INSTANCE = new DefaultStateFactory(0);

    public DefaultStateFactory(int i) {
        super(i);
    }

    @Override
    public final Object invoke() {
        return new DefaultState();
    }
}
