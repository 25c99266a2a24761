/*
 * Holds the state of one recomposable scope: its owner, flag bits, content lambda and location
 * anchor. Invalidation requests go to the owner while one is set. After owner is cleared they do
 * nothing or report IGNORED. The companion moves every scope found at a list of slot anchors over
 * to a new owner.
 */
package haas;

import java.util.Collection;
import java.util.List;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScopeUpdate implements Invalidatable {

    public ScopeOwner owner;

    public int version;

    /**
     * Bit 0x20 is the dirty flag set by setDirty; this class touches no other bit.
     */
    public int flags;

    public CompactHashMap<Object> state;

    public SourceMap<ListSource<?>, Object> table;

    public Function2<? super Composer, ? super Integer, Unit> content;

    public Location2 parent;

    public ScopeUpdate(final CompositionHost owner) {
        this.owner = owner;
    }

    /**
     * Attached only with an owner and a parent anchor that reports itself set.
     */
    public final boolean isAttached() {
        return this.owner != null && this.parent != null && this.parent.isSet();
    }

    /**
     * With no owner, or when the owner returns null, the result is IGNORED.
     */
    public final ScopeResult scopeFor(final Object value) {
        final ScopeOwner owner = this.owner;
        ScopeResult result;
        if (owner != null) {
            result = owner.invalidate(this, value);
            if (result != null) {
                return result;
            }
        }
        result = ScopeResult.IGNORED;
        return result;
    }

    public final void setDirty(final boolean dirty) {
        if (dirty) {
            // Example: 0x01 becomes 0x21 when marked dirty and returns to 0x01 when cleared. The
            // other bits are kept.
            this.flags |= 0x20;
        }
        else {
            this.flags &= ~0x20;
        }
    }

    @Override
    public final void invalidate() {
        final ScopeOwner owner = this.owner;
        if (owner != null) {
            // Unlike scopeFor, the owner's result is discarded here.
            owner.invalidate(this, null);
        }
    }

    public static final class Companion {

        // Hands every scope stored at the given anchors over to the new owner.
        public static void assignOwner(SlotEditor writer, List anchors, ScopeOwner owner) {
            // An empty list leaves every scope unchanged.
            if (!((Collection) anchors).isEmpty()) {
                int size = anchors.size();
                for (int i = 0; i < size; i++) {
                    // Each anchor resolves to a group, and the group's first data slot is read
                    // only if it comes before the next group's data start. A group with no slots
                    // yields the empty value instead.
                    int index = writer.anchorIndex((Location2) anchors.get(i));
                    int address = writer.groupAddress(index);
                    int slot = writer.slotIndex(writer.groups, address);
                    Object value;
                    if (slot < writer.dataIndex(writer.groups, writer.groupAddress(index + 1))) {
                        int dataAddress = writer.dataIndexToAddress(slot);
                        value = writer.slots[dataAddress];
                    } else {
                        value = Composer.Companion.getEmpty();
                    }
                    ScopeUpdate scope;
                    // Only ScopeUpdate values get the new owner; other slot contents are skipped.
                    if (value instanceof ScopeUpdate) {
                        scope = (ScopeUpdate) value;
                    } else {
                        scope = null;
                    }
                    if (scope != null) {
                        scope.owner = owner;
                    }
                }
            }
        }
    }
}
