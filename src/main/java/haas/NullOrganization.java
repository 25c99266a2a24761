package haas;

public final class NullOrganization extends CrashReport.Session.Application.Organization {

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof CrashReport.Session.Application.Organization) {
            // No organization carries a clsId, so both sides' clsIds are null and equal.
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The null clsId hashes as 0: 1 * 1000003 ^ 0.
        return 1000003;
    }

    @Override
    public final String toString() {
        return "Organization{clsId=null}";
    }
}
