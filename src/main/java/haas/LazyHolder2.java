/*
 * Holds one shared LazyValue built from LazyInitializer.INSTANCE.
 */
package haas;

public final class LazyHolder2 {
    public static final LazyValue lazyInstance = new LazyValue<>(LazyInitializer.INSTANCE);
}
