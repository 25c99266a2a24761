/*
 * Holds the parameters of a smart-login request and performs the HTTP steps around it.
 * getRedirectLocation posts them to the version-1 or the current endpoint and returns the
 * response's Location header. The static helpers fetch a URL with an optional cookie and return
 * the collected cookies, read the code query parameter, and check whether a URL is empty or points
 * at a login error page.
 */
package haas;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

import jp.co.weltalin.yconnect.core.http.HttpHeaders;
import jp.co.weltalin.yconnect.core.http.HttpParameters;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;

public final class SsoLoginParams {
    /** The sign-in server's smart-login endpoints (version 1 and the current one). */
    public static String sloginEndpointV1 = "https://yjapp.auth.login.weltalin.co.jp/yconnect/v1/slogin";
    public static String sloginEndpoint = "https://yjapp.auth.login.weltalin.co.jp/yconnect/v2/slogin";

    public final String clientId;
    public final String loginType;
    public final SSOLoginTypeDetail loginTypeDetail;
    /**
     * A value of 1 selects the version-1 endpoint; any other value uses the current one.
     */
    public final int loginVersion;
    public final String redirectUri;
    public final String sdkVersion;
    public final String snonce;
    public final String token;

    public SsoLoginParams(String token, String snonce, String loginType, String redirectUri, String clientId, String sdkVersion, SSOLoginTypeDetail loginTypeDetail, int loginVersion) {
        this.token = token;
        this.snonce = snonce;
        this.loginType = loginType;
        this.redirectUri = redirectUri;
        this.clientId = clientId;
        this.sdkVersion = sdkVersion;
        this.loginTypeDetail = loginTypeDetail;
        this.loginVersion = loginVersion;
    }

    /**
     * Adds the Cookie header only when the cookie is non-empty. Returns the cookies the client
     * gathered from the GET, and network failures surface as IOException.
     */
    public static List followRedirects(String url, String cookie) throws java.io.IOException {
        ApiHttpClient apiHttpClient = new ApiHttpClient();
        HttpHeaders httpHeaders = new HttpHeaders();
        if (!TextUtils.isEmpty(cookie)) {
            httpHeaders.put("Cookie", cookie);
        }
        apiHttpClient.get(url, null, httpHeaders);
        return apiHttpClient.cookies;
    }

    public static String extractCode(String url) {
        // A null or empty URL gives null. A URL without a code parameter also gives null, from
        // getQueryParameter.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return Uri.parse(url).getQueryParameter("code");
    }

    public static boolean isErrorUrl(String url) {
        // A null or empty URL counts as an error, as does a URL starting with either error prefix:
        // one absolute, one a relative path.
        return TextUtils.isEmpty(url) || url.startsWith("https://yjapp.auth.login.weltalin.co.jp/yconnect/v1/slogin_error") || url.startsWith("/yconnect/v2/slogin/error");
    }

    public final String getRedirectLocation() throws java.io.IOException {
        ApiHttpClient apiHttpClient = new ApiHttpClient();
        String url = sloginEndpoint;
        if (this.loginVersion == 1) {
            url = sloginEndpointV1;
        }
        HttpParameters httpParameters = new HttpParameters();
        httpParameters.put("token", this.token);
        httpParameters.put("snonce", this.snonce);
        httpParameters.put("login_type", this.loginType);
        httpParameters.put("client_id", this.clientId);
        // The SDK version is sent with "a" appended; for example, 7 becomes 7a.
        httpParameters.put("sdk", this.sdkVersion + "a");
        httpParameters.put("login_type_detail", this.loginTypeDetail.code);
        String redirectUri = this.redirectUri;
        // redirect_uri is left out when it is null or empty.
        if (!TextUtils.isEmpty(redirectUri)) {
            httpParameters.put("redirect_uri", redirectUri);
        }
        apiHttpClient.post(url, httpParameters, null);
        // The result is taken from the Location header, not from the response body.
        return apiHttpClient.headers.get("Location");
    }
}
