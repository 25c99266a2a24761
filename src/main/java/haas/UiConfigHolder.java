/*
 * Holds a UI config, a config store and a session on a Context-backed base. getSession returns the
 * session field, which is null until assigned.
 */
package haas;

import android.content.Context;

public final class UiConfigHolder extends ContextBase {
    public UiConfig config;
    public ConfigStore store;
    public PrefType session;

    @Override
    public final EventBase2 getSession() {
        return this.session;
    }

    public UiConfigHolder(Context context) {
        super(context);
    }
}
