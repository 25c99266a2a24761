/*
 * Transition helper tied to one ValueSlot host, keeping its current value in snapshot mutable
 * state that starts null. Slots are checked against the host by identity. matchesHost reports
 * whether a slot is the host, and resolveValue throws IllegalStateException for any other slot
 * before returning the current value.
 */
package haas;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

public final class TransitionHost extends AbstractTransitionHelper {
    public final ValueSlot host;
    public final ParcelableSnapshotMutableState currentValue;

    public TransitionHost(ValueSlot valueSlot) {
        super(false);
        this.host = valueSlot;
        this.currentValue = NonceProvider.createMutableState(null, ComposeSupport.DEFAULT_POLICY);
    }

    /**
     * This is a reference comparison, so a distinct slot never matches, even if it is equal to the
     * host.
     */
    public final boolean matchesHost(SlotHolder<?> slotHolder) {
        return slotHolder == this.host;
    }

    public final Object resolveValue(ValueSlot valueSlot) {
        if (valueSlot != this.host) {
            throw new IllegalStateException("Check failed.");
        }
        Object value = this.currentValue.getValue();
        return value == null ? null : value;
    }
}
