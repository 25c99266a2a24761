/*
 * Adapts an interval list of lazy-list content to the lazy layout item provider interface. Keys
 * come first from a window of cached keys in the wrapped d object and otherwise from the
 * intervals. Content types and composable content come from the interval holding the global index,
 * using the index relative to that interval's start. Item composes one entry inside a restart
 * group and passes along the pinned-item state from ItemState. Equality and hash depend only on
 * the intervals.
 */
package haas;

import java.util.Objects;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ItemProvider implements LazyLayoutItem {
    public final androidx.compose.foundation.lazy.layout.d itemProvider;
    public final ItemState state;
    public final IntervalList intervals;
    public final ItemSpec itemScope;

    public ItemProvider(
            ItemState state,
            IntervalList intervals,
            ItemSpec itemScope,
            androidx.compose.foundation.lazy.layout.d wrappedDataSource) {
        this.state = state;
        this.intervals = intervals;
        this.itemScope = itemScope;
        this.itemProvider = wrappedDataSource;
    }

    @Override
    public final int getIndex(Object key) {
        return itemProvider.a(key);
    }

    @Override
    public final Object getKey(int index) {
        androidx.compose.foundation.lazy.layout.d provider = itemProvider;
        // The cached keys cover global indices c through c + b.length - 1; with c = 10 and five
        // keys, index 12 reads b[2], while index 9 or 15 falls through to the intervals.
        int localIndex = index - provider.c;
        Object key = null;
        if (localIndex >= 0) {
            Object[] keys = provider.b;
            if (localIndex <= keys.length - 1) key = keys[localIndex];
        }
        // A null cached key also falls back to the interval's key.
        return key == null ? this.intervals.getKeyAt(index) : key;
    }

    @Override
    public final Object getContentType(final int index) {
        final IntervalEntry interval = this.intervals.nodes.getNodeAt(index);
        // For example, index 7 in an interval starting at 5 asks that interval's type function for
        // item 2.
        final int localIndex = index - interval.startIndex;
        return interval.value.getType().invoke(localIndex);
    }

    @Override
    public final ItemSpec getSpec() {
        return itemScope;
    }

    @Override
    public final LazyItemScope getScope() {
        return itemProvider;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ItemProvider)) return false;

        // Providers with equal interval lists are equal whatever their other fields, matching
        // hashCode.
        return Objects.equals(intervals, ((ItemProvider) other).intervals);
    }

    @Override
    public final void invalidate() {
        this.intervals.getClass();
    }

    @Override
    public final void Item(
            final int index,
            final Object key,
            final Composer parentComposer,
            final int _changed
    ) {
        // Keyed restart group so the runtime can recompose this item on its own.
        ComposerImpl item = parentComposer.startRestartGroup(-462424778);

        class ItemContent extends LambdaBase implements Function2 {
            public ItemContent() {
                super(2);
            }

            @Override
            public final Object invoke(Object p1, Object p2) {
                Composer composer = (Composer) p1;
                // Skip when nothing changed and the composer allows skipping
                if ((((Number) p2).intValue() & 0x0000000B) == 0x00000002 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    IntervalList interval = ItemProvider.this.intervals;
                    IndexedNodeList<IntervalContent> nodes = interval.nodes;
                    IntervalEntry entry = nodes.getNodeAt(index);
                    // Same global-to-local conversion as getContentType before invoking the
                    // interval's content.
                    int localIndex = index - entry.startIndex;

                    ComposeContent content = entry.value.content;

                    content.invoke(
                            ItemProvider.this.itemScope,
                            localIndex,
                            composer,
                            0
                    );
                }

                return Unit.INSTANCE;
            }
        }

        LambdaBase lambda = new ItemContent();

        // The content lambda is wrapped as a composable lambda under its own key and passed on
        // with the key, index and pinned items.
        ColorAttrResolver.resolve(key, index, state.pinnedItems, ComposableGroup.composableLambda(item, -824725566, lambda), item, 3592);

        ScopeUpdate end = item.endRestartGroup();
        // A non-null scope means the group can be recomposed; its content re-runs Item with the
        // same index and key under the supplied composer.
        if (end != null) {
            class ItemRecompose extends LambdaBase implements Function2 {
                public ItemRecompose(int $changed) {
                    super(2);
                }

                @Override
                public final Object invoke(Object p1, Object p2) {
                    Composer composer = (Composer) p1;
                    ((Number) p2).intValue();

                    ItemProvider.this.Item(index, key, composer, ComposeFlags.updateChangedFlags(65));

                    return Unit.INSTANCE;
                }
            }

            end.content = new ItemRecompose(_changed);
        }
    }

    @Override
    public final int getItemCount() {
        // The count is the size of the interval node list.
        return intervals.nodes.size;
    }

    @Override
    public final int hashCode() {
        return intervals.hashCode();
    }
}
