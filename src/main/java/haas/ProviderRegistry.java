/*
 * Builds, once when the class loads, a shared ObjectEncoderRegistry that maps seven types to their
 * singleton object encoders. It has an empty value-encoder map and uses the builder's default
 * fallback. getProvider is left to subclasses.
 */
package haas;

import java.util.HashMap;

public abstract class ProviderRegistry {

    public static final ObjectEncoderRegistry registry;

    static {
        HashMap objectEncoders = new HashMap();
        HashMap valueEncoders = new HashMap();
        FallbackEncoder fallbackEncoder = ObjectEncoderRegistry.Builder.defaultFallbackEncoder;
        objectEncoders.put(ProviderRegistry.class, RegistryEncoder.INSTANCE);
        valueEncoders.remove(ProviderRegistry.class);
        objectEncoders.put(ClientStats.class, ClientStatsEncoder.INSTANCE);
        valueEncoders.remove(ClientStats.class);
        objectEncoders.put(TimeSpan.class, TimeSpanEncoder.INSTANCE);
        valueEncoders.remove(TimeSpan.class);
        objectEncoders.put(SourceMetrics.class, SourceMetricsEncoder.INSTANCE);
        valueEncoders.remove(SourceMetrics.class);
        objectEncoders.put(DroppedEvents.class, DroppedEventsEncoder.INSTANCE);
        valueEncoders.remove(DroppedEvents.class);
        objectEncoders.put(OverallMetrics.class, OverallMetricsEncoder.INSTANCE);
        valueEncoders.remove(OverallMetrics.class);
        objectEncoders.put(StorageStats.class, StorageStatsEncoder.INSTANCE);
        valueEncoders.remove(StorageStats.class);
        // The registry receives new HashMap copies, so the local maps are not shared with it.
        registry = new ObjectEncoderRegistry(new HashMap(objectEncoders), new HashMap(valueEncoders), fallbackEncoder);
    }

    public abstract ClientStats getProvider();
}
