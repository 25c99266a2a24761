/*
 * Interface for a named source that exposes its name, a subscription to name changes, and a
 * refresh call.
 */
package haas;

public interface TokenSource {
    String getName();

    Subscription<String> observeName();

    void refresh();
}
