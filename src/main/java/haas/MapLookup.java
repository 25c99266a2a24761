/*
 * Reads a typed value from a PropertyBag; a missing or null value falls back to NullProvider,
 * which yields null.
 */
package haas;

public final class MapLookup {
    public static final <T> T get(PropertyBag item, PropertyKey<T> param) {
        final Object o = item.values.get(param);
        return o != null ? (T) o : (T) NullProvider.INSTANCE.invoke();
    }
}
