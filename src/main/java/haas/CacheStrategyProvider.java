/*
 * Configures a Transformer whose create method returns a new RetainingResult built from a size and
 * a FloatEasing. Equality and hashing depend on both fields.
 */
package haas;

public final class CacheStrategyProvider<T> implements Transformer<T> {
    public final int size;
    public final FloatEasing strategy;

    /**
     * Bit 1 of i2 replaces i with 300, and bit 4 replaces floatEasing with
     * DefaultInterceptor.INSTANCE. The no-argument constructor passes 7, so it takes both
     * defaults.
     */
    public CacheStrategyProvider(int i, FloatEasing floatEasing, int i2) {
        this((i2 & 1) != 0 ? 300 : i, (i2 & 4) != 0 ? DefaultInterceptor.INSTANCE : floatEasing);
    }

    public CacheStrategyProvider(int i, FloatEasing floatEasing) {
        this.size = i;
        this.strategy = floatEasing;
    }

    @Override // haas.Transformer
    public final DurationProvider create(RequestContext requestContext) {
        return new RetainingResult(this.size, this.strategy);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        boolean z = false;
        if (!(obj instanceof CacheStrategyProvider)) {
            return false;
        }
        CacheStrategyProvider cacheStrategyProvider = (CacheStrategyProvider) obj;
        if (cacheStrategyProvider.size == this.size && Intrinsics.areEqual(cacheStrategyProvider.strategy, this.strategy)) {
            z = true;
        }
        return z;
    }

    public CacheStrategyProvider() {
        this(0, null, 7);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Example: size 300 gives (strategy hash + 9300) * 31.
        return (this.strategy.hashCode() + (this.size * 31)) * 31;
    }
}
