package haas;

/**
 * Keeps one host (the activity that made it), set at construction and never replaced.
 */
public final class ActivityHolder<T> {
    public final T host;

    public ActivityHolder(T host) {
        this.host = host;
    }
}
