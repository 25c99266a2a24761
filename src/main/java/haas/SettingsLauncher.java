package haas;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The signed-in user's info as the settings screen reads it: whether it has already been
 * refreshed from the server (then the stored copy is used), and the dispatcher a refresh runs on.
 */
public final class SettingsLauncher {
    public boolean cancelled;
    public final CoroutineDispatcher ioDispatcher;

    public SettingsLauncher(CoroutineDispatcher ioDispatcher) {
        this.ioDispatcher = ioDispatcher;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }
}
