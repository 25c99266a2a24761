/*
 * Only stores the SyncProvider it is given, in a public final field, and has no behaviour of its
 * own.
 */
package haas;

/** One of the services that Repositories builds lazily: the push-history appeal sync service (pushHistoryAppealSyncServiceLazy); built on its source, whose API is in no file. */
public final class PushHistoryAppealSyncService {
    public final SyncProvider source;

    public PushHistoryAppealSyncService(SyncProvider source) {
        this.source = source;
    }
}
