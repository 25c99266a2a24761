/*
 * One-argument function whose shared INSTANCE returns its ReflectionCache argument unchanged.
 */
package haas;

public final class IdentityMapper extends LambdaBase implements UnaryFunction {
    public static final IdentityMapper INSTANCE;

    public IdentityMapper(final int arity) {
        super(arity);
    }

    static {
        INSTANCE = new IdentityMapper(1);
    }

    @Override
    public final Object invoke(final Object o) {
        // A non-ReflectionCache argument fails this cast, and a null argument fails the not-null
        // check.
        final ReflectionCache cache = (ReflectionCache) o;
        Intrinsics.checkNotNullParameter("it", cache);
        return cache;
    }
}
