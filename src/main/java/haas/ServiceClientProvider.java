/*
 * Provider4 that builds a new DataCollectionConfig on every get call. It combines the context, the
 * module's storage key and a Marker7 taken from the module's components.
 */
package haas;

import android.content.Context;

public final class ServiceClientProvider implements Provider4 {
    public final ServiceModule module;
    public final Context context;

    public ServiceClientProvider(ServiceModule serviceModule, Context context) {
        this.module = serviceModule;
        this.context = context;
    }

    @Override
    public final Object get() {
        ServiceModule module = this.module;
        String storageKey = module.getStorageKey();
        Marker7 marker = module.components.getInstance(Marker7.class);
        Context context = this.context;
        return new DataCollectionConfig(context, storageKey, marker);
    }
}
