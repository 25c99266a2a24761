/*
 * Holds a mutable count, owner and payload next to a fixed Owner reference supplied at
 * construction.
 */
package haas;

public final class ChannelState {
    public int count;
    public Object owner;
    public long payload;
    public final Owner timestamp;

    public ChannelState(Owner parent) {
        // Dereferences parent, so a null argument fails here with a NullPointerException before
        // the field is set.
        parent.getClass();
        this.timestamp = parent;
    }
}
