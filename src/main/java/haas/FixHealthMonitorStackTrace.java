/*
 * Exposes a boolean phenotype flag for the measurement authority, default true, built once at
 * class load; isEnabled reads its current value.
 */
package haas;

import android.net.Uri;

public final class FixHealthMonitorStackTrace implements Availability2 {
    public static final Flag flag;

    static {
        Uri uri = FlagUris.fromAuthority("com.google.android.gms.measurement");
        PhenotypeFlagBuilder builder = new PhenotypeFlagBuilder(uri, "", "", true, true);

        flag = builder.booleanFlag("measurement.fix_health_monitor_stack_trace", true);
    }

    @Override
    public final boolean isEnabled() {
        return flag.isEnabled();
    }
}
