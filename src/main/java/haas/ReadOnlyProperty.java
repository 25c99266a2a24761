/*
 * Delegate contract that returns a value for the owning object and the property being read.
 */
package haas;


import kotlin.reflect.KProperty;
public interface ReadOnlyProperty<T, V> {
    V getValue(T t, KProperty<?> kProperty);
}
