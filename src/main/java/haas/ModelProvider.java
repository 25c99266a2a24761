/*
 * Singleton provider that creates one FeatureFlagsImpl when the class loads. Every get call
 * returns that same instance, cast to FeatureFlags.
 */
package haas;

public final class ModelProvider implements Provider {
    public static final ModelProvider INSTANCE;
    public final InstanceSuppliers.OfInstance holder;

    static {
        ModelProvider provider = new ModelProvider();
        INSTANCE = provider;
    }

    public ModelProvider() {
        FeatureFlagsImpl flags = new FeatureFlagsImpl();
        this.holder = new InstanceSuppliers.OfInstance<>(flags);
    }

    @Override
    public final Object get() {
        return (FeatureFlags) this.holder.instance;
    }
}
