package haas;

/** Fetches the signed-in user's information (Repositories.getTimelineRepository()). */
public interface UserInfoApi {
    /** The user's info read with the access token (a suspending call). */
    Object getUserInfo(String accessToken, kotlin.coroutines.Continuation<? super Object> continuation);
}
