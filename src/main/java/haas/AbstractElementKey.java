/*
 * Key for a coroutine context element that also answers to a base key, so a lookup by the base key
 * can find a more specific element. The constructor stores a cast function and the root of the
 * base-key chain. isSubKey accepts either this key or that root, and tryCast applies the stored
 * cast to an element that was found.
 */
package haas;

import kotlin.coroutines.CoroutineContext;

public abstract class AbstractElementKey<B extends CoroutineContext.Element, E extends B> implements CoroutineContext.Key<E> {
    private final UnaryFunction<CoroutineContext.Element, E> safeCast;
    private final CoroutineContext.Key<?> topmostKey;

    public AbstractElementKey(CoroutineContext.Key<B> baseKey, UnaryFunction<? super CoroutineContext.Element, ? extends E> safeCast) {
        Intrinsics.checkNotNullParameter("baseKey", baseKey);
        Intrinsics.checkNotNullParameter("safeCast", safeCast);
        this.safeCast = (UnaryFunction<CoroutineContext.Element, E>) (UnaryFunction) safeCast;
        // A chain of nested AbstractElementKeys is flattened to its first plain base key, so a key
        // built on another such key still matches the outermost base.
        this.topmostKey = baseKey instanceof AbstractElementKey ? ((AbstractElementKey) baseKey).topmostKey : baseKey;
    }

    public final boolean isSubKey$kotlin_stdlib(CoroutineContext.Key<?> key) {
        Intrinsics.checkNotNullParameter("key", key);
        return key == this || this.topmostKey == key;
    }

    public final E tryCast$kotlin_stdlib(CoroutineContext.Element element) {
        Intrinsics.checkNotNullParameter("element", element);
        return this.safeCast.invoke(element);
    }
}
