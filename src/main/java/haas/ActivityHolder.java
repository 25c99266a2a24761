package haas;

/**
 * Keeps one host (the activity that made it), set at construction and never replaced.
 */
public final class ActivityHolder<T> {
    public final T host;

    public ActivityHolder(T host) {
        this.host = host;
    }

    /** Loads the report form of the screen key and hands it to the callback. */
    public final void request(String screenKey, UserReportCallback2 callback) {
        ReportFormLoader.load(screenKey, callback);
    }
}
