/*
 * Holds the LocationProvider it is given; its only state is that final, public reference.
 */
package haas;

/** The user's own location repository that Repositories builds lazily (myLocationLazy). */
public final class LocationService implements MyLocationRepository {
    public final LocationProvider source;

    public LocationService(LocationProvider source) {
        this.source = source;
    }
}
