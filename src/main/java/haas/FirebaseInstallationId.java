/*
 * Value pair of an installation id and its auth token. Equality, hashing and the text form all use
 * both fields, and either field may be null.
 */
package haas;

public final class FirebaseInstallationId {
    public final String authToken;
    public final String fid;

    public FirebaseInstallationId(String fid, String authToken) {
        this.fid = fid;
        this.authToken = authToken;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FirebaseInstallationId)) {
            return false;
        }
        FirebaseInstallationId other = (FirebaseInstallationId) obj;
        // The class is final, so the instanceof test cannot admit a subclass; both fields must
        // then pass Checks.equal.
        if (!Checks.equal(this.fid, other.fid) || !Checks.equal(this.authToken, other.authToken)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        String str = this.fid;
        int i = 0;
        // A null field counts as 0, giving 31 * hash(fid) + hash(authToken); with fid "a" and a
        // null token the result is 97 * 31 = 3007.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.authToken;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("FirebaseInstallationId(fid=");
        sb.append(this.fid);
        sb.append(", authToken=");
        return MiscHelpers.finish(sb, this.authToken, ')');
    }
}
