/*
 * Provider whose getRandom returns a Random private to the calling thread, taken from a
 * ThreadLocal.
 */
package haas;

import java.util.Random;

public final class RandomProvider extends Provider {
    public final RandomThreadLocal randomHolder;

    public RandomProvider() {
        this.randomHolder = new RandomThreadLocal();
    }

    @Override
    public final Random getRandom() {
        final Object value = this.randomHolder.get();
        // initialValue supplies a Random on each thread's first get, so this check passes on every
        // thread.
        Intrinsics.checkNotNullExpressionValue("get(...)", value);
        return (Random)value;
    }
}
