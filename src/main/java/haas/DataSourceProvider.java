/*
 * Holds one integer, fixed at construction, that chooses the data source a service is built on.
 */
package haas;

/** Picks which of the app's data sources a Repositories service is built on (the index the factory passes); the sources' endpoints are in no file. */
public final class DataSourceProvider {
    public final int index;

    public DataSourceProvider(int index) {
        this.index = index;
    }
}
