/*
 * Pairs a callbacks object with client options and tracks a mutable load state that starts at
 * NONE.
 */
package haas;

public final class ConfigHolder2 {
    public final Callbacks callbacks;
    public final HttpClient options;
    public LoadState state = LoadState.NONE;

    public ConfigHolder2(Callbacks callbacks, HttpClient options) {
        this.callbacks = callbacks;
        this.options = options;
    }
}
