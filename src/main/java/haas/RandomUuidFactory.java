/*
 * Zero-argument function object whose shared FACTORY instance returns a fresh random type 4 UUID
 * on every invoke.
 */
package haas;

import java.util.UUID;

public final class RandomUuidFactory extends LambdaBase implements NoArgFunction {
    public static final RandomUuidFactory FACTORY;

    static {
        FACTORY = new RandomUuidFactory(0);
    }

    public RandomUuidFactory(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return UUID.randomUUID();
    }
}
