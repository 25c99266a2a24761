package haas;

/** The status repository that Repositories holds (assigned at start). */
public interface StatusRepository {

}
