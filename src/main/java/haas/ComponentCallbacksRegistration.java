/*
 * Pairs a context with a ConfigChangeListener so that dispose can unregister that listener from
 * the application context; the constructor only stores both and registers nothing.
 */
package haas;

import android.content.Context;

public final class ComponentCallbacksRegistration implements Disposable2 {
    public final Context context;
    public final ConfigChangeListener callbacks;

    public ComponentCallbacksRegistration(Context context, ConfigChangeListener callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    @Override
    public void dispose() {
        Context appCtx = this.context.getApplicationContext();
        appCtx.unregisterComponentCallbacks(this.callbacks);
    }
}
