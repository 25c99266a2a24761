/*
 * Receives the outcome of the token exchange as one boolean from TokenLoader.
 */
package core;

/** Told whether the authorization code was traded for tokens (TokenLoader). */
public interface TokenResultListener {
    void onTokenRefreshResult(Boolean success);
}
