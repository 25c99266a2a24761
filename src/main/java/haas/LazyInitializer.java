/*
 * A zero-argument function singleton whose invoke always returns ColorTransitionFactory.INSTANCE;
 * it serves as LazyHolder2's initializer.
 */
package haas;

public final class LazyInitializer extends LambdaBase implements NoArgFunction {
    public static final LazyInitializer INSTANCE = new LazyInitializer(0);

    public LazyInitializer(int arity) {
        super(arity);
    }
    
	@Override
	public final Object invoke() {
		return ColorTransitionFactory.INSTANCE;
	}
}
