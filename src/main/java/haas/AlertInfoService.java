/*
 * Keeps the source it was built with and holds no other state or behaviour.
 */
package haas;

/** One of the services that Repositories builds lazily: the alert info service (alertInfoServiceLazy); built on its source, whose API is in no file. */
public final class AlertInfoService {
    public final ApiProvider source;

    public AlertInfoService(ApiProvider source) {
        this.source = source;
    }
}
