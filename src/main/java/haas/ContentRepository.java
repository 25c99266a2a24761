package haas;

/** The content repository that Repositories holds (assigned at start). */
public interface ContentRepository {

}
