/*
 * Value object for the application section of a crash report: identifier, version, optional
 * display version, installation id and development platform fields. Organization is always null.
 * equals accepts any CrashReport.Session.Application and compares through its getters. hashCode
 * mixes the same fields in the same order, so equal objects hash alike.
 */
package haas;

public final class ReportApplication extends CrashReport.Session.Application {
    public final String developmentPlatform;
    public final String developmentPlatformVersion;
    public final String displayVersion;
    public final String identifier;
    public final String installationUuid;
    public final String version;

    /**
     * equals and hashCode dereference identifier and version without null checks, so both must be
     * non-null. The other four values may be null.
     */
    public ReportApplication(String str, String str2, String str3, String str4, String str5, String str6) {
        this.identifier = str;
        this.version = str2;
        this.displayVersion = str3;
        this.installationUuid = str4;
        this.developmentPlatform = str5;
        this.developmentPlatformVersion = str6;
    }

    @Override
    public final String getDevelopmentPlatform() {
        return this.developmentPlatform;
    }

    @Override
    public final String getDevelopmentPlatformVersion() {
        return this.developmentPlatformVersion;
    }

    @Override
    public final String getDisplayVersion() {
        return this.displayVersion;
    }

    @Override
    public final String getIdentifier() {
        return this.identifier;
    }

    @Override
    public final String getInstallationUuid() {
        return this.installationUuid;
    }

    @Override
    public final CrashReport.Session.Application.Organization getOrganization() {
        return null;
    }

    @Override
    public final String getVersion() {
        return this.version;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CrashReport.Session.Application)) {
            return false;
        }
        CrashReport.Session.Application other = (CrashReport.Session.Application) obj;
        String str = this.displayVersion;
        String str2 = this.installationUuid;
        String str3 = this.developmentPlatform;
        String str4 = this.developmentPlatformVersion;
        // Nullable fields match when both are null or both are equal. The other object's
        // organization must be null, to match this class's fixed null.
        return this.identifier.equals(other.getIdentifier()) && this.version.equals(other.getVersion()) && (str != null ? str.equals(other.getDisplayVersion()) : other.getDisplayVersion() == null) && other.getOrganization() == null && (str2 != null ? str2.equals(other.getInstallationUuid()) : other.getInstallationUuid() == null) && (str3 != null ? str3.equals(other.getDevelopmentPlatform()) : other.getDevelopmentPlatform() == null) && (str4 != null ? str4.equals(other.getDevelopmentPlatformVersion()) : other.getDevelopmentPlatformVersion() == null);
    }

    @Override
    public final int hashCode() {
        // Each step XORs the next field's hash into the running value and multiplies by 1000003.
        // Null fields contribute 0.
        int hashCode = (((this.identifier.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode()) * 1000003;
        String str = this.displayVersion;
        // the multiplier also folds in the always-null organization
        int hashCode2 = (hashCode ^ (str == null ? 0 : str.hashCode())) * (-721379959);
        String str2 = this.installationUuid;
        int hashCode3 = (hashCode2 ^ (str2 == null ? 0 : str2.hashCode())) * 1000003;
        String str3 = this.developmentPlatform;
        int hashCode4 = (hashCode3 ^ (str3 == null ? 0 : str3.hashCode())) * 1000003;
        String str4 = this.developmentPlatformVersion;
        // The last field is XORed in with no final multiply.
        return hashCode4 ^ (str4 != null ? str4.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // A null field appended here prints as "null", and organization always appears as the
        // literal "organization=null".
        StringBuilder sb = new StringBuilder("Application{identifier=");
        sb.append(this.identifier);
        sb.append(", version=");
        sb.append(this.version);
        sb.append(", displayVersion=");
        sb.append(this.displayVersion);
        sb.append(", organization=null, installationUuid=");
        sb.append(this.installationUuid);
        sb.append(", developmentPlatform=");
        sb.append(this.developmentPlatform);
        sb.append(", developmentPlatformVersion=");
        return DataClassHelper.finishToString(sb, this.developmentPlatformVersion, "}");
    }
}
