/*
 * Handles ServiceModule toggles. Disabling calls onDisabled on the provider's listener, while
 * enabling only calls getClass(), which throws on a null module.
 */
package haas;

public final class ToggleCallback implements ServiceModule.ToggleListener {
    public final ServiceModule module;

    public ToggleCallback(ServiceModule module) {
        this.module = module;
    }

    @Override
    public final void onToggled(boolean enabled) {
        ServiceModule module = this.module;
        if (!enabled) {
            module.listenerProvider.get().onDisabled();
        } else {
            module.getClass();
        }

    }
}
