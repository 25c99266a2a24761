/*
 * Supplies a CachePolicy of fixed values whose first field is one hour after the time of the call.
 * Neither argument is read.
 */
package haas;

import org.json.JSONObject;

/** Provides a fixed default configuration. */
public final class DefaultConfigProvider implements ConfigProvider {
    public static CachePolicy buildConfig(AuthorizationUrlBuilder urlBuilderInitializer) {
        // 60 * 60 * 1000 ms is one hour, added to the current clock, so the timestamp changes with
        // each call.
        return new CachePolicy(
                System.currentTimeMillis() + (long) (60 * 60 * 1000),
                new CachePolicy.CacheSize(8),
                new CachePolicy.CacheFlags(
                        true,
                        false,
                        false
                ),
                10.0,
                1.2,
                60
        );
    }
    
    @Override
    public final CachePolicy provideConfig(AuthorizationUrlBuilder context, JSONObject obj) {
        return buildConfig(context);
    }
}
