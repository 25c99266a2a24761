/*
 * Result type for a constraint check: a shared singleton when constraints are met, and a value
 * class carrying an int reason when they are not. Two ConstraintsNotMet are equal exactly when
 * their reasons match, and toString renders reason 3 as "ConstraintsNotMet(reason=3)".
 */
package haas;

public abstract class ConstraintState {

    public static final class ConstraintsMet extends ConstraintState {
        /**
         * No equals is defined, so instances compare by identity; use this shared instance.
         */
        public static final ConstraintsMet INSTANCE = new ConstraintsMet();
    }

    public static final class ConstraintsNotMet extends ConstraintState {
        public final int reason;

        public ConstraintsNotMet(int reason) {
            this.reason = reason;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ConstraintsNotMet)) {
                return false;
            }
            // Equality and hashCode both depend only on reason, keeping them consistent for use as
            // map keys.
            return this.reason == ((ConstraintsNotMet) obj).reason;
        }

        @Override
        public final int hashCode() {
            return Integer.hashCode(this.reason);
        }

        @Override
        public final String toString() {
            return MiscHelpers.appendIntAndChar(new StringBuilder("ConstraintsNotMet(reason="), this.reason, ')');
        }
    }
}
