package haas;

/** A source of the user's own location (Repositories.getMyLocationRepository()). */
public interface LocationSource2 {

}
