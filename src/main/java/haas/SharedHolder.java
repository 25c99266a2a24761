/*
 * Holds one static StaticLocal built from ThemeSpecFactory.INSTANCE.
 */
package haas;

public final class SharedHolder {
    public static final StaticLocal<ThemeSpec> viewModelFactory = new StaticLocal<>(ThemeSpecFactory.INSTANCE);
}
