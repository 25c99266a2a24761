/*
 * Boolean flag measurement.fix_engagement_on_reset_analytics_data, defined once at class load with
 * default true and read through isEnabled.
 */
package haas;

import android.net.Uri;

public final class FixEngagementFlag implements BooleanFlagSource {
    public static final FlagValue flag;

    static {
        Uri uri = PackageUris.forPackage("com.google.android.gms.measurement");
        FlagBuilder builder = new FlagBuilder(uri, "", "", true, true);
        flag = builder.defineBoolean("measurement.fix_engagement_on_reset_analytics_data", true);
    }

    @Override // haas.BooleanFlagSource
    public final boolean isEnabled() {
        // A null from flag.get would throw on unboxing.
        return (Boolean)flag.get();
    }
}
