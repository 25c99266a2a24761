/*
 * Pairs a text label with an action function as an immutable value. Equality, hashing and the
 * string form are all derived from both fields, so two instances holding equal labels and equal
 * actions compare and hash alike.
 */
package haas;

public final class AccessibilityAction<T extends ActionFunction<? extends Boolean>> {
    public final String label;
    public final T action;

    public AccessibilityAction(String label, T action) {
        this.label = label;
        this.action = action;
    }

    @Override 
    public final boolean equals(Object obj) {
        // The identity check returns true at once. Otherwise the label is compared first and then
        // the action, both through KotlinChecks.areEqual, and the first mismatch returns false.
        if (this != obj) {
            if (!(obj instanceof AccessibilityAction)) {
                return false;
            } else {
                AccessibilityAction other = (AccessibilityAction)obj;
                if (!KotlinChecks.areEqual(this.label, other.label)) {
                    return false;
                } else if (!KotlinChecks.areEqual(this.action, other.action)) {
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public final String toString() {
        return "AccessibilityAction(label=" + this.label + ", action=" + this.action + ')';
    }

    @Override 
    public final int hashCode() {
        int actionHash = 0;
        String label = this.label;
        // The hash is label hash times 31 plus action hash, and a null field counts as 0. For
        // example, a null label with an action hashing to 7 gives 0 * 31 + 7 = 7.
        int result = (label != null ? ((Object) label).hashCode() : 0) * 31;
        T action = this.action;
        if (action != null) {
            actionHash = ((Object) action).hashCode();
        }

        return result + actionHash;
    }
}
