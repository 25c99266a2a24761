package haas;

/**
 * The current-location area repository (Repositories.getCurrentLocationRepository()): its local
 * data source keeps the current and registered area codes and the last geohash in the "location"
 * preferences.
 */
public final class CurrentLocationRepository {
    public final AppServiceHolder localDataSource;

    public CurrentLocationRepository(AppServiceHolder localDataSource) {
        this.localDataSource = localDataSource;
    }
}
