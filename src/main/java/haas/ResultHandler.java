package haas;

/** Callback with a no-op default. */
public class ResultHandler {
    /**
     * Subclasses override this; the default ignores the result.
     */
    public void onResult(Item out) {}
}
