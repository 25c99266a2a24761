/*
 * Helpers for a zero-tap login flow. resolveLoginRedirect makes at most two requests and reads
 * each response's Location header rather than its body. isAccountActive checks the stored ID token
 * of an account.
 */
package haas;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.http.HttpHeaders;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;

final public class LoginUtils {

    public static final int DEFAULT_FLAG = 0;

    /**
     * 最終的なリダイレクト先のURLの取得を行います。
     *
     * @param nonce String
     * @param accountId Cookieヘッダに設定する値
     * @return リダイレクト先のURL（取得できない場合はnull）
     */
    @Nullable
    public static String resolveLoginRedirect(@NonNull String nonce, @NonNull String accountId) throws IOException {
        // The nonce is set on the login manager singleton before the authorization URI is built.
        // The account value is sent as the Cookie header on both requests.
        SSOLoginTypeDetail detail = SSOLoginTypeDetail.UPDATE_ZERO_TAP_LOGIN;
        YJLoginManager.getInstance().snonce = nonce;
        String url = AuthorizationUri.buildAuthorizationUri("none", detail).toString();
        HttpHeaders headers = new HttpHeaders();
        headers.put("Cookie", accountId);

        ApiHttpClient client = new ApiHttpClient();
        client.get(url, null, headers);

        String redirectUrl = client.headers.get("Location");
        // Only a Location on the authorization path counts; a missing or other redirect ends the
        // flow with null.
        if (!TextUtils.isEmpty(redirectUrl) && redirectUrl.startsWith("/yconnect/v2")) {
            if (!redirectUrl.startsWith("https")) {
                // A relative Location is made absolute on the fixed login host before the second
                // request.
                redirectUrl = "https://yjapp.auth.login.weltalin.co.jp" + redirectUrl;
            }

            client = new ApiHttpClient();
            client.get(redirectUrl, null, headers);

            // The second response's Location is returned as it is and may itself be null.
            return client.headers.get("Location");
        }

        return null;
    }

    /**
     * IDトークンのバージョンが2であるかのチェックを行います。
     *
     * @param context appContext
     * @return IDトークンが存在し、バージョンが2であればtrue
     */
    public static boolean isAccountActive(@NonNull Context context, @NonNull String accountId) {
        IdToken idToken = AccountSecretStore.getInstance().getIdTokenObject(context, accountId);
        // A missing token or any version other than 2 gives false.
        return idToken != null && idToken.getVersion() == 2;
    }
}
