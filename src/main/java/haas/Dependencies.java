/*
 * A lazily created, process-wide single instance; getInstance is synchronized, so two threads
 * racing on the first call still create only one.
 */
package haas;

/**
 * The lifeline detail screen's shared dependencies: the HTTP client its report is sent with. One
 * instance serves the app; the client given first is kept.
 */
public final class Dependencies {
    private static Dependencies instance;

    public final Object httpClient;

    private Dependencies(Object httpClient) {
        this.httpClient = httpClient;
    }

    public static synchronized Dependencies getInstance(HttpClient httpClient) {
        if (instance == null) {
            instance = new Dependencies(httpClient);
        }
        return instance;
    }
}
