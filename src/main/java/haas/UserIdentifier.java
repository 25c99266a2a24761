/*
 * Crash-report user holding one identifier string. equals accepts any CrashReport.Session.User
 * whose identifier is equal, whatever its class. The hash XORs the identifier's hash with 1000003.
 * A null identifier makes toString print null, while equals and hashCode throw.
 */
package haas;

public final class UserIdentifier extends CrashReport.Session.User {

    public final String identifier;

    public UserIdentifier(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public final String getIdentifier() {
        return this.identifier;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof CrashReport.Session.User) {
            return this.identifier.equals(((CrashReport.Session.User) obj).getIdentifier());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.identifier.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return "User{identifier=" + this.identifier + "}";
    }
}
