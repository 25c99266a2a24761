/*
 * Keeps a cache of vector entries in step with the device configuration. On a change it drops each
 * entry whose weak referent has been collected, or that Configuration.needNewResources says must
 * reload for the changed bits. Low-memory and trim callbacks empty the whole cache, whatever the
 * trim level.
 */
package haas;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;

public final class ConfigChangeListener implements ComponentCallbacks2 {
    public final Configuration currentConfig;

    public final VectorCache cache;

    public ConfigChangeListener(Configuration configuration, VectorCache cache) {
        this.currentConfig = configuration;
        this.cache = cache;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        Configuration current = this.currentConfig;
        // updateFrom returns the mask of changed fields, and that mask decides eviction; setTo
        // afterwards copies the full new configuration.
        int changes = current.updateFrom(configuration);
        Iterator<Map.Entry<VectorCache.Key, WeakReference<VectorCache.Entry>>> it = this.cache.entries.entrySet().iterator();
        while (it.hasNext()) {
            VectorCache.Entry entry = it.next().getValue().get();
            if (entry == null || Configuration.needNewResources(changes, entry.configFlags)) {
                it.remove();
            }
        }
        current.setTo(configuration);
    }

    @Override
    public final void onLowMemory() {
        this.cache.entries.clear();
    }

    @Override
    public final void onTrimMemory(int i) {
        this.cache.entries.clear();
    }
}
