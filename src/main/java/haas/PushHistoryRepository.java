/*
 * Only stores the DataSourceProvider it is given, in a public final field, and adds no behaviour.
 */
package haas;

/** One of the services that Repositories builds lazily: the push history repository (pushHistoryLazy); built on its source, whose API is in no file. */
public final class PushHistoryRepository {
    public final DataSourceProvider source;

    public PushHistoryRepository(DataSourceProvider source) {
        this.source = source;
    }
}
