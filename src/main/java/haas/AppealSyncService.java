/*
 * Keeps the source it was built with and holds no other state or behaviour.
 */
package haas;

/** One of the services that Repositories builds lazily: the appeal sync service (appealSyncServiceLazy); built on its source, whose API is in no file. */
public final class AppealSyncService {
    public final ApiProvider source;

    public AppealSyncService(ApiProvider source) {
        this.source = source;
    }
}
