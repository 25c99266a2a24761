/*
 * Holds one FlagSetImpl, created eagerly in the constructor inside a lazy wrapper and handed out
 * through get.
 */
package haas;

public final class SingletonHolder implements Provider {
    public final InstanceSuppliers.OfInstance lazy;
    public static final SingletonHolder INSTANCE = new SingletonHolder();

    public SingletonHolder() {
        FlagSetImpl flagSetImpl = new FlagSetImpl();
        this.lazy = new InstanceSuppliers.OfInstance<>(flagSetImpl);
    }

    public static boolean isEnabled() {
        // Touching the instance makes sure it exists; the result is always true.
        INSTANCE.get();
        return true;
    }

    @Override
    public final Object get() {
        return (FlagSet) this.lazy.instance;
    }
}
