/*
 * Carries only the index it was built with, which selects a service's data source.
 */
package haas;

/** Picks which of the app's data sources a Repositories service is built on (the index the factory passes); the sources' endpoints are in no file. */
public final class AppealProvider {
    public final int index;

    public AppealProvider(int index) {
        this.index = index;
    }
}
