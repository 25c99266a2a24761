/*
 * Singleton provider that builds one ModelFlagsImpl when the class loads. Every get call returns
 * that same instance, cast to ModelFlags.
 */
package haas;

public final class CachedModelProvider implements Provider {
    public static final CachedModelProvider INSTANCE;
    public final InstanceSuppliers.OfInstance holder;

    static {
        CachedModelProvider provider = new CachedModelProvider();
        INSTANCE = provider;
    }

    public CachedModelProvider() {
        ModelFlagsImpl flags = new ModelFlagsImpl();
        this.holder = new InstanceSuppliers.OfInstance<>(flags);
    }

    @Override
    public final Object get() {
        return (ModelFlags) this.holder.instance;
    }
}
