/*
 * Shared function reference to UUID.randomUUID; each invoke returns a newly generated random UUID,
 * and nothing is cached.
 */
package haas;

import java.util.UUID;

public final class RandomUuidFunction extends FunctionReferenceBase implements NoArgFunction {
    public static final RandomUuidFunction INSTANCE = new RandomUuidFunction(0, UUID.class, "randomUUID", "randomUUID()Ljava/util/UUID;", 0);

    public RandomUuidFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        return UUID.randomUUID();
    }
}
