/*
 * Exposes one shared Provider whose get returns the value field of a LazyValues.Memo built from a
 * HolderFactory, cast to Holder. ensureLoaded calls get on the shared instance and always returns
 * true.
 */
package haas;

public final class LazyHolder implements Provider {
    public static final LazyHolder INSTANCE = new LazyHolder();

    public final LazyValues.Memo holder;

    public LazyHolder() {
        final HolderFactory factory = new HolderFactory();
        holder = new LazyValues.Memo<>(factory);
    }

    public static final boolean ensureLoaded() {
        INSTANCE.get();
        return true;
    }

    @Override
    public final Object get() {
        return ((Holder) holder.value);
    }

}
