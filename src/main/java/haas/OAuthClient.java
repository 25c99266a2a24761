/*
 * A base for token clients that holds a client id, an HTTP client whose last status the checks
 * read, and the current token. requestToken loads its timeout and retry settings from remote
 * configuration, falling back to defaults, then runs the token call through a RetryExecutor.
 * checkResponse maps a status and JSON body to RefreshTokenException.
 */
package haas;

import java.io.IOException;

import jp.co.weltalin.yconnect.core.http.HttpHeaders;
import jp.co.weltalin.yconnect.core.http.HttpParameters;
import jp.co.weltalin.yconnect.core.oauth2.RefreshTokenException;
import jp.co.weltalin.yconnect.sso.api.remoteconfiguration.RemoteConfigurationException;

import org.json.JSONObject;

public abstract class OAuthClient {
    public final String clientId;
    public final ApiHttpClient httpClient = new ApiHttpClient();
    public AuthToken token;

    public OAuthClient(String clientId) {
        this.clientId = clientId;
    }

    public static void checkResponse(int statusCode, JSONObject response) throws RefreshTokenException {
        // Only 200 passes. A status of 400 or more reports the "error" value and its description,
        // or a system_error when that key is absent. Any other status, such as 201 or 302, gives
        // the unexpected-status system_error.
        if (statusCode != 200) {
            if (statusCode >= 400) {
                String error = response.optString("error", null);
                if (error != null) {
                    String description = response.optString("error_description");
                    response.optString("error_code");
                    throw new RefreshTokenException(error, description);
                }
                throw new RefreshTokenException("system_error", "Server response dose not have 'error' key.");
            }
            throw new RefreshTokenException("system_error", "An unexpected HTTP status was returned.");
        }
    }

    public final boolean isServerError() {
        ApiHttpClient httpClient2 = this.httpClient;
        // Only 500 and 503 count; 502 or 504 return false.
        if (httpClient2.statusCode == 503 || httpClient2.statusCode == 500) {
            return true;
        }
        return false;
    }

    public final void requestToken(HttpParameters httpParameters, HttpHeaders httpHeaders) throws RefreshTokenException {
        TokenRequest tokenRequest = new TokenRequest();
        tokenRequest.clientId = this.clientId;
        tokenRequest.httpClient = new ApiHttpClient();
        TokenResponse config;
        try {
            tokenRequest.execute();
            config = (TokenResponse) tokenRequest.result;
        } catch (RemoteConfigurationException unused) {
            config = new TokenResponse();
            config.timeout = 10000;
            config.expiresAt = System.currentTimeMillis() + 900000;
            config.retryPolicy = new RetryPolicy(1.5d, 4, 1000);
        }
        // The timeout applies to this object's shared httpClient, not to the one created for the
        // configuration request.
        this.httpClient.timeout = config.timeout;
        RetryPolicy retryPolicy = config.retryPolicy;
        RetryExecutor retryExecutor = new RetryExecutor();
        retryExecutor.multiplier = retryPolicy.multiplier;
        retryExecutor.maxAttempts = retryPolicy.maxAttempts;
        retryExecutor.delay = retryPolicy.delay;
        retryExecutor.callback = new RetryExecutor.Callback<TokenCallRequest>() {
        };
        try {
            retryExecutor.run(new TokenCallRequest(), 0);
        } catch (IOException unused) {
            throw new RefreshTokenException("network_error", "Network error has occurred.");
        }
    }
}
