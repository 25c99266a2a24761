package haas;

/** Fetches the signed-in user's information (Repositories.getTimelineRepository()). */
public interface UserInfoApi {

}
