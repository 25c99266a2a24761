/*
 * Wraps the location local data source. getLocation does not read that source; it asks
 * LocationRepository.getInstance() for the current point on every call, so nothing is cached here.
 */
package haas;

/**
 * The current-location area repository (Repositories.getCurrentLocationRepository()): its local
 * data source keeps the current and registered area codes and the last geohash.
 */
public final class CurrentLocationRepository {
    public final LocationLocalDataSource localDataSource;

    public CurrentLocationRepository(LocationLocalDataSource localDataSource) {
        this.localDataSource = localDataSource;
    }

    /** The last current-location point (the centre of the stored geohash cell); null before any fix. */
    public GeoPoint getLocation() {
        return LocationRepository.getInstance().getCurrentPoint();
    }
}
