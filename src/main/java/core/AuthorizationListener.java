/*
 * Receives the end of an authorization attempt; RedirectClient calls one of the two methods for
 * each redirect it catches.
 */
package core;

/**
 * Told how an authorization request of the SDK's login screen ended: the authorization code that
 * the redirect to the app carried, or the error code it carried (null when it carried none).
 */
public interface AuthorizationListener {
    void onAuthorizationCode(String code);

    void onAuthorizationError(String errorCode);
}
