package haas;

/** Holder for a singleton object. */
public final class InstanceHolder2 {
    /**
     * This is the only instance, created when the class loads.
     */
    public static final InstanceHolder2 INSTANCE = new InstanceHolder2();
}
