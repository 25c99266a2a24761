/*
 * Process-wide holder of a RootTelemetryConfiguration, created lazily on the first getInstance;
 * configuration starts null, and DEFAULT_CONFIG is a fixed instance built once from zero and false
 * arguments.
 */
package haas;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;

public final class TelemetryConfigHolder {
    public static TelemetryConfigHolder instance;
    public static final RootTelemetryConfiguration DEFAULT_CONFIG;
    public RootTelemetryConfiguration configuration;

    static {
        DEFAULT_CONFIG = new RootTelemetryConfiguration(0, false, false, 0, 0);
    }

    /**
     * Synchronized so that concurrent first calls create only one holder.
     */
    public static synchronized TelemetryConfigHolder getInstance() {
        if (instance == null) {
            instance = new TelemetryConfigHolder();
        }
        return instance;
    }
}
