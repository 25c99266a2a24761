/*
 * Two outcomes with no details, so an implementer learns only whether the logout worked.
 */
package haas;

/**
 * The result of a logout run by YJLoginManager.logout or LogoutHelper.logout.
 */
public interface LogoutCallback {
    void onSuccess();

    void onFailure();
}
