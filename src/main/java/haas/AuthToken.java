/*
 * Holds an access token with its expiration time and an optional refresh token; the two-argument
 * constructor leaves the refresh token null.
 */
package haas;

public final class AuthToken {
    public final String accessToken;
    public final long expirationTime;
    public final String refreshToken;

    public AuthToken(long expirationTime, String accessToken) {
        this.refreshToken = null;
        this.accessToken = accessToken;
        this.expirationTime = expirationTime;
    }

    @Override
    public String toString() {
        String str = "{access_token: " + this.accessToken + ", expiration: " + Long.toString(this.expirationTime);
        // The text has the form {access_token: ..., expiration: ...}, and the refresh_token part
        // is added only when a refresh token is present.
        if (this.refreshToken != null) {
            str = Checks.concat(str, ", refresh_token: ", this.refreshToken);
        }
        return StatusMapper.concat(str, "}");
    }

    public AuthToken(long expirationTime, String accessToken, String refreshToken) {
        this.accessToken = accessToken;
        this.expirationTime = expirationTime;
        this.refreshToken = refreshToken;
    }
}
