/*
 * Seen from Java, getUserInfo is a Kotlin suspend function: it takes a Continuation and returns
 * either the result or the coroutine-suspended marker, while the setters record what the sync
 * produced.
 */
package haas;

/** Fetches the signed-in user's information (Repositories.getTimelineRepository()). */
public interface UserInfoApi {
    /** The user's info read with the access token (a suspending call). */
    Object getUserInfo(String accessToken, kotlin.coroutines.Continuation<? super Object> continuation);

    /** What the user-info sync writes back: the home link's type, the last timeline sync, the user info and when it was read. */
    void setHomeLinkType(int type);

    void setLastSync(long time);

    void saveUserInfo(Object userInfo);

    void setUpdatedAt(long time);

    void setDirty(boolean dirty);
}
