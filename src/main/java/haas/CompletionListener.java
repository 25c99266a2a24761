package haas;

/**
 * A callback with no arguments, called once some work has finished.
 */
public interface CompletionListener {
    void onComplete();
}
