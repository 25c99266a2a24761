/*
 * Migrates stored login tokens of the given accounts to new ones in a background task and reports
 * whether every account succeeded. For each account it replays an SSO login with the old access
 * token, follows redirects to collect cookies, fetches and parses an authorization URL, and
 * verifies the returned ID token. It then exchanges for new tokens and replaces the account's
 * stored data. activity and accountIds must be assigned before execute, because doInBackground
 * reads both.
 */
package haas;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.oauth2.AuthorizationException;
import jp.co.weltalin.yconnect.core.oauth2.RefreshTokenException;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;
import jp.co.weltalin.yconnect.sso.api.authorization.AuthorizationClient;
import jp.co.weltalin.yconnect.sso.api.authorization.AuthorizationResult;
import jp.co.weltalin.yconnect.sso.update.UpdateToV2TokenActivity;

public final class ZeroTapMigrationTask extends BackgroundTask {
    public UpdateToV2TokenActivity activity;
    /**
     * Account ids to migrate; each one adds exactly one success or failure entry to the result
     * list.
     */
    public ArrayList accountIds;

    public ZeroTapMigrationTask(Context context) {
        super(context);
    }

    @Override
    public final Object doInBackground() {
        Boolean valueOf;
        Context context = this.activity;
        List<String> list = this.accountIds;
        // The lock on V2TokenUpdater.class makes any code that also locks that class wait, so two
        // migrations using this lock cannot interleave.
        synchronized (V2TokenUpdater.class) {
            YJLoginManager yJLoginManager = YJLoginManager.getInstance();
            AccountSecretStore instance = AccountSecretStore.getInstance();
            String clientId = yJLoginManager.getClientId();
            String customUriScheme = yJLoginManager.getCustomUriScheme();
            String sharedNonce = instance.getSharedNonce(context);
            // Without a client id, URI scheme or shared nonce no account can migrate. The flag is
            // still set to true and the result is false, so this path is not tried again.
            if (TextUtils.isEmpty(clientId) || TextUtils.isEmpty(customUriScheme) || TextUtils.isEmpty(sharedNonce)) {
                AccountPreference prefs = instance.getPrefs(context);
                SharedPreferences.Editor edit = prefs.preferences.edit();
                edit.putBoolean("updated_to_v2_token", true);
                edit.apply();
                valueOf = Boolean.FALSE;
            } else {
                ArrayList arrayList = new ArrayList();
                for (String str : list) {
                    boolean updated = true;
                    try {
                        String accessTokenForUser = instance.getAccessTokenForUser(context, str);
                        // Accounts with no stored access token, or already updated, count as
                        // successes.
                        if (TextUtils.isEmpty(accessTokenForUser) || V2TokenUpdater.isUpdated(context, str)) {
                            arrayList.add(Boolean.valueOf(updated));
                        } else {
                            // Cached user info is cleared before the network steps, so it is gone
                            // even when this account later fails.
                            instance.clearUserInfo(context, str);
                            SsoLoginParams ssoLoginParams = new SsoLoginParams(accessTokenForUser, sharedNonce, "suggest", null, clientId, "6.11.0", SSOLoginTypeDetail.UPDATE_ZERO_TAP_LOGIN, 1);
                            String redirectLocation = null;
                            try {
                                redirectLocation = ssoLoginParams.getRedirectLocation();
                            } catch (IOException e) {
                                // a failed request leaves the location null
                            }
                            // An error redirect counts as failure when it carries no code or a
                            // code of 11000 or more. For example, "10500" leaves updated true,
                            // while "11000" or null sets it false.
                            if (SsoLoginParams.isErrorUrl(redirectLocation)) {
                                String extractCode = SsoLoginParams.extractCode(redirectLocation);
                                if (extractCode == null || Integer.parseInt(extractCode) >= 11000) {
                                    updated = false;
                                }
                                arrayList.add(Boolean.valueOf(updated));
                            } else {
                                String cookie = NonceProvider.readCookie(context);
                                List<String> followRedirects = null;
                                try {
                                    followRedirects = SsoLoginParams.followRedirects(redirectLocation, cookie);
                                } catch (IOException e) {
                                    // a failed request counts as no redirects
                                }
                                // No redirects, or a failed request, mean no cookies to continue
                                // with, so the account fails.
                                if (followRedirects == null || followRedirects.isEmpty()) {
                                    arrayList.add(Boolean.FALSE);
                                } else {
                                    String joinCookies = NonceProvider.joinCookies(followRedirects);
                                    // The joined redirect cookies and the shared nonce are used to
                                    // request the authorization URL; an empty answer fails the
                                    // account.
                                    String authorizationUrl = V2TokenUpdater.fetchAuthorizationUrl(sharedNonce, joinCookies);
                                    if (TextUtils.isEmpty(authorizationUrl)) {
                                        arrayList.add(Boolean.FALSE);
                                    } else {
                                        Uri parse = Uri.parse(authorizationUrl);
                                        AuthorizationResult authorizationResult = AuthorizationClient.c0(parse, customUriScheme, NonceProvider.getCachedValue());
                                        String str3 = authorizationResult.a;
                                        String str4 = authorizationResult.b;
                                        String cookieDomain;
                                        // The cookie domain is read under the NonceProvider lock
                                        // so that it is not read while another thread is changing
                                        // it.
                                        synchronized (NonceProvider.class) {
                                            cookieDomain = NonceProvider.cookieDomain;
                                        }
                                        // The ID token from the authorization result must pass
                                        // verification against the client id and cookie domain
                                        // before any stored data is replaced.
                                        if (!AuthUtils.verifyIdToken(str4, clientId, cookieDomain, str3)) {
                                            arrayList.add(Boolean.FALSE);
                                        } else {
                                            context.getApplicationContext();
                                            String str5 = yJLoginManager.codeVerifier;
                                            TokenRequest tokenRequest = new TokenRequest(str3, customUriScheme, clientId, str5);
                                            tokenRequest.fetch();
                                            AuthToken issuedToken = tokenRequest.token;
                                            long j = issuedToken.expirationTime;
                                            String str6 = issuedToken.accessToken;
                                            String str7 = issuedToken.refreshToken;
                                            // The expiry is the current time in seconds plus the
                                            // issued lifetime, minus 60. For example, now =
                                            // 1,000,000 and lifetime 3600 gives 1,003,540, so the
                                            // token is treated as expired a minute early.
                                            long time = ((new Date().getTime() / 1000) + j) - 60;
                                            AuthToken authToken = new AuthToken(time, str6, str7);
                                            AccountSecretStore instance2 = AccountSecretStore.getInstance();
                                            // The account's old tokens, per-user preferences,
                                            // access token field and user info are all cleared
                                            // before the new tokens and secret are saved.
                                            instance2.clearAccountTokens(context, str);
                                            synchronized (instance2) {
                                                if (!TextUtils.isEmpty(str)) {
                                                    instance2.getUserPrefs(context, str).clear();
                                                }
                                            }
                                            instance2.clearAccessTokenField(context, str);
                                            instance2.clearUserInfo(context, str);
                                            instance.saveTokens(context, str, authToken);
                                            instance.saveSecretField(context, str, str4);
                                            // The code verifier is reset after use, so the next
                                            // exchange cannot reuse it.
                                            yJLoginManager.codeVerifier = "";
                                            arrayList.add(Boolean.TRUE);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (RefreshTokenException | AuthorizationException e) {
                        arrayList.add(Boolean.FALSE);
                    } catch (IOException e2) {
                        e2.getMessage();
                        arrayList.add(Boolean.FALSE);
                    }
                }
                // True only when no account failed; an empty account list gives true.
                valueOf = Boolean.valueOf(!arrayList.contains(Boolean.FALSE));
            }
        }
        return valueOf;
    }

    @Override // haas.BackgroundTask
    public final void execute() {
        onPreExecute();
        // Each call gives runner a new Runner before launch, so this field never hands a runner
        // from an earlier run to launch.
        this.runner = new BackgroundTask.Runner();
        launch();
    }
}
