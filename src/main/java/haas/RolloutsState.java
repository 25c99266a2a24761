/*
 * Value holder for a list of rollout assignments, whose equality, hash and text form all depend on
 * that list alone.
 */
package haas;

import java.util.List;

public final class RolloutsState extends CrashReport.Session.Event.RolloutsInfo {
    public final List<CrashReport.Session.Event.RolloutAssignment> rolloutAssignments;

    public RolloutsState(List rolloutAssignments) {
        this.rolloutAssignments = rolloutAssignments;
    }

    @Override
    public final List<CrashReport.Session.Event.RolloutAssignment> getRolloutAssignments() {
        return rolloutAssignments;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Matches any RolloutsInfo, not only this class, when its getRolloutAssignments list is
        // equal.
        if (o instanceof CrashReport.Session.Event.RolloutsInfo) {
            CrashReport.Session.Event.RolloutsInfo other = (CrashReport.Session.Event.RolloutsInfo) o;
            return this.rolloutAssignments.equals(other.getRolloutAssignments());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is (1 × 1000003) XOR the list's hash, so it uses only the list and stays
        // consistent with equals.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.rolloutAssignments.hashCode();
        return h$;
    }

    @Override
    public final String toString() {
        return "RolloutsState{"
                + "rolloutAssignments=" + rolloutAssignments
                + "}";
    }

    // Not usable: always fails.
    public RolloutsState() {
        throw null;
    }
}
