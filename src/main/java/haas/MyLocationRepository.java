package haas;

/** The repository of the user's own location that Repositories holds. */
public interface MyLocationRepository extends LocationSource2 {

}
