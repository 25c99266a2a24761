/*
 * A mutable Set view over the keys of a HashMapBuilder: lookups, adds, removal, size and iteration
 * all go to backing. The bulk operations check that backing is mutable first, then use the
 * inherited implementations. Empty is a shared view over HashMapBuilder.EMPTY.
 */
package haas;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

public final class SetBuilderView<E> extends MutableSetBase<E> implements Serializable
{
    public static final SetBuilderView Empty;
    public final HashMapBuilder<E, ?> backing;
    
    public SetBuilderView() {
        this(new HashMapBuilder());
    }
    
    public SetBuilderView(final HashMapBuilder<E, ?> backing) {
        super();
        Checks.checkNotNull("backing", backing);
        this.backing = backing;
    }
    
    @Override
    public final boolean add(final E element) {
        // Returns true only when addKey gives a non-negative index.
        return this.backing.addKey(element) >= 0;
    }
    
    @Override
    public final boolean addAll(final Collection<? extends E> elements) {
        Checks.checkNotNull("elements", elements);
        // The check runs before the inherited addAll, so it happens even when elements is empty.
        this.backing.checkIsMutable();
        return super.addAll(elements);
    }
    
    @Override
    public final void clear() {
        this.backing.clear();
    }
    
    @Override
    public final boolean contains(final Object element) {
        return this.backing.containsKey(element);
    }
    
    @Override
    public final int getSize() {
        // The size is the backing builder's key count.
        return this.backing.count;
    }
    
    @Override
    public final boolean isEmpty() {
        return this.backing.isEmpty();
    }
    
    @Override
    public final Iterator<E> iterator() {
        final HashMapBuilder<E, ?> backing = this.backing;
        return new HashMapBuilder.KeyIterator<>(backing);
    }
    
    @Override
    public final boolean remove(final Object element) {
        final HashMapBuilder<E, ?> backing = this.backing;
        // Mutability is checked before the lookup, so it runs even for an absent element.
        backing.checkIsMutable();
        final int index = backing.findKey((E) element);
        boolean removed;
        // A negative index means the key is absent, and false is returned without touching
        // backing.
        if (index < 0) {
            removed = false;
        }
        else {
            backing.removeKeyAt(index);
            removed = true;
        }
        return removed;
    }
    
    @Override
    public final boolean removeAll(final Collection<? extends Object> elements) {
        Checks.checkNotNull("elements", elements);
        // As in addAll, the mutability check comes before the inherited loop over elements.
        this.backing.checkIsMutable();
        return super.removeAll(elements);
    }
    
    @Override
    public final boolean retainAll(final Collection<? extends Object> elements) {
        Checks.checkNotNull("elements", elements);
        this.backing.checkIsMutable();
        return super.retainAll(elements);
    }
    
    static {
        // The shared instance wraps HashMapBuilder.EMPTY, so every view built through it shares
        // that backing.
        Empty = new SetBuilderView(HashMapBuilder.EMPTY);
    }
}
