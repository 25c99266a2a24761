/*
 * execute needs client, parameters and headers set beforehand. It sends a GET to the SDK's
 * user-info endpoint, then reads client.body and client.statusCode and either fills userInfo or
 * throws ApiClientException, so any failure leaves userInfo as it was.
 */
package haas;

import org.json.JSONException;
import org.json.JSONObject;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.api.ApiClientException;
import jp.co.weltalin.yconnect.core.http.HttpHeaders;
import jp.co.weltalin.yconnect.core.http.HttpParameters;
import jp.co.weltalin.yconnect.core.oidc.UserInfoObject;

/**
 * The sign-in server's UserInfo request, sent through the SDK's HTTP client (whose interceptor
 * adds the user's bearer token); the answer is kept in userInfo.
 */
public final class UserInfoRequest {
    public HttpParameters parameters;
    public HttpHeaders headers;
    public ApiHttpClient client;
    public UserInfoObject userInfo;

    /** Blocks on the network. */
    public final void execute() throws ApiClientException {
        // Any exception from the transport becomes a "network_error" whose description is the
        // exception's toString().
        try {
            this.client.get(YJLoginManager.userInfoEndpoint, this.parameters, this.headers);
        } catch (Exception e) {
            throw new ApiClientException("network_error", e.toString());
        }
        try {
            // The body is parsed before the status is checked so that an error answer's JSON can
            // supply the error code; a body that isn't JSON gives "system_error" whatever the
            // status.
            JSONObject json = new JSONObject(this.client.body);
            if (this.client.statusCode != 200) {
                // Example: a 400 with {"error":"x"} throws code "x" with an empty description, and
                // a non-200 JSON body without "error" throws "system_error".
                throw new ApiClientException(json.optString("error", "system_error"), json.optString("error_description"));
            }
            this.userInfo = new UserInfoObject(json);
        } catch (JSONException e) {
            throw new ApiClientException("system_error", "Server response is not JSON.");
        }
    }
}
