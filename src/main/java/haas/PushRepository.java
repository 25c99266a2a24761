/*
 * Only holds the data source it was built with, as a public final field for callers to reach.
 */
package haas;

/** One of the services that Repositories builds lazily: the push repository (pushLazy); built on its source, whose API is in no file. */
public final class PushRepository {
    public final DataSourceProvider source;

    public PushRepository(DataSourceProvider source) {
        this.source = source;
    }
}
