package haas;

/** The app's configuration repository that Repositories holds (assigned at start). */
public interface ConfigRepository {

}
