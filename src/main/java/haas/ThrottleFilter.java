/*
 * Constraint with a fixed limit of 5. It applies to events whose constraints are marked required
 * and matches a tracked value only when that Boolean is false.
 */
package haas;

public final class ThrottleFilter extends Constraint {
    public final int limit;

    public ThrottleFilter(NetworkCallback networkCallback) {
        super(networkCallback);
        // The null check on the tracker runs only after super has already received it.
        Intrinsics.checkNotNullParameter("tracker", networkCallback);
        this.limit = 5;
    }

    @Override
    public final int getLimit() {
        return this.limit;
    }

    @Override
    public final boolean matches(EventEntity eventEntity) {
        return eventEntity.constraints.required;
    }

    @Override
    public final boolean matchesValue(Object obj) {
        // The value must be a Boolean; null throws NullPointerException and any other type throws
        // ClassCastException.
        return !((Boolean) obj).booleanValue();
    }
}
