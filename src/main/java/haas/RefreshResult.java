/*
 * Wraps the integer code a refresh reports; the three constants are the values callers compare
 * resultCode against, and any other code is kept unchanged.
 */
package haas;

/**
 * The outcome of a token refresh started with YJLoginManager.refreshAccessTokenInBackground.
 */
public final class RefreshResult {
    /** The refresh token is no longer accepted: the user has to log in again. */
    public static final int NEEDS_LOGIN = 10;
    /** The access token was renewed. */
    public static final int SUCCESS = 11;
    /** The refresh failed for another reason (no login, network, server). */
    public static final int ERROR = 12;

    public final int resultCode;

    public RefreshResult(int resultCode) {
        this.resultCode = resultCode;
    }
}
