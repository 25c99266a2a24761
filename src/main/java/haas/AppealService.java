/*
 * Keeps the source it was built with and holds no other state or behaviour.
 */
package haas;

/** One of the services that Repositories builds lazily: the appeal service (appealServiceLazy); built on its source, whose API is in no file. */
public final class AppealService {
    public final AppealProvider source;

    public AppealService(AppealProvider source) {
        this.source = source;
    }
}
