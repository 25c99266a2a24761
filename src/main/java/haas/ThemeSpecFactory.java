/*
 * Shared zero-argument producer; each invoke builds a new DefaultThemeSpec(0), so no two calls
 * return the same instance.
 */
package haas;

public final class ThemeSpecFactory extends LambdaBase implements Producer {
    public static final ThemeSpecFactory INSTANCE = new ThemeSpecFactory(0);

    public ThemeSpecFactory(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return new DefaultThemeSpec(0);
    }
}
