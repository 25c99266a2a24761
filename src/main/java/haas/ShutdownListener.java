/*
 * EventSource listener type that adds a single onShutdown callback.
 */
package haas;

public interface ShutdownListener extends EventSource.Listener {
    void onShutdown();
}
