/*
 * Base for scoped values. It holds a lazily built default and leaves to subclasses how a value
 * combines with the previous source.
 */
package haas;

public abstract class ScopedLocal<T> {
    public final LazyHolder<T> stateHolder;

    public ScopedLocal(NoArgFunction defaultFactory) {
        this.stateHolder = new LazyHolder<>(defaultFactory);
    }

    public abstract ItemSource<T> combine(T value, ItemSource<? extends T> previous);

    public ScopedLocal() {
        throw null;
    }
}
