/*
 * Callback with no arguments and no result, for signalling completion.
 */
package haas;

public interface CompletionCallback {
    void onComplete();
}
