/*
 * Keeps one process-wide manager whose public fields carry the app's client settings and the state
 * of a login attempt, while the logged-in user's tokens live in AccountSecretStore. Every store
 * access goes through store(), which migrates the layout once, and reads and writes lock the store
 * so that the current user and its tokens are seen together. issueToken ends a login by exchanging
 * the code and saving the tokens, the ID token and the current user. refreshAccessToken later
 * renews the access token from the saved refresh token, and both post forms through call().
 */
package jp.co.weltalin.yconnect;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import haas.AccountSecretStore;
import haas.AuthToken;
import haas.IdToken;
import haas.LoginEventNotifier;
import haas.LogoutCallback;
import haas.LogoutHandler;
import haas.RefreshCallback;
import haas.RefreshResult;
import haas.SsoLoginListener;
import jp.co.weltalin.yconnect.core.api.ApiClientException;
import jp.co.weltalin.yconnect.core.oauth2.RefreshTokenException;
import jp.co.weltalin.yconnect.core.oidc.UserInfoObject;
import jp.co.weltalin.yconnect.core.ult.UltListener;
import jp.co.weltalin.yconnect.core.oidc.idtoken.IdTokenException;

/**
 * The login SDK's facade: the app's settings of the SDK (client id, redirect URI scheme, scope),
 * the state of the running login flow (snonce, PKCE code verifier, login hint), the stored tokens
 * of the logged-in user (kept by AccountSecretStore), token refresh, user info, and the intents
 * of the SDK's own login and logout screens.
 *
 * The sign-in server is not part of this project: its token and user info endpoints are plain
 * URLs here ({@link #tokenEndpoint}, {@link #userInfoEndpoint}) that the app or a test may point
 * elsewhere.
 */
public final class YJLoginManager {
    /**
     * tokenEndpoint and userInfoEndpoint are built from this when the class loads; to point
     * elsewhere, assign those mutable fields rather than this constant.
     */
    public static final String BASE_URL = "https://yjapp.auth.login.weltalin.co.jp/yconnect/v2";

    /** The OAuth 2.0 token endpoint that refreshes access tokens. */
    public static String tokenEndpoint = BASE_URL + "/token";
    /** The OpenID Connect UserInfo endpoint. */
    public static String userInfoEndpoint = BASE_URL + "/userinfo";
    /** Connect and read timeout of the calls to the sign-in server, in milliseconds. */
    public static int timeoutMillis = 10000;

    /**
     * Named by string so the intent can be built without a class reference; getLogoutIntent
     * resolves it inside the calling app's package.
     */
    public static final String LOGOUT_ACTIVITY = "jp.co.weltalin.yconnect.sso.logout.LogoutInvisibleActivity";

    /**
     * Created lazily by getInstance; every caller shares this instance and therefore its
     * login-attempt fields.
     */
    private static YJLoginManager instance;

    /** The snonce of the running login flow (shared with the maker's other apps). */
    public String snonce;
    /** The PKCE code verifier of the running authorization request. */
    public String codeVerifier;
    /** The login id (yid) to log in with, when one was chosen. */
    public String loginHint;
    public String clientId;
    public String customUriScheme;
    /**
     * The default scope, as getScope returns it; nothing in this class reassigns it.
     */
    public String scope = "openid profile";
    /** Whether the login web pages may offer the smart-login (shared-session) path. */
    public boolean smartLoginAllowed = true;
    /** Whether a finished login shows a toast naming the account that logged in. */
    public boolean loginToastEnabled = true;

    /** Set when the app registers its listener (setSsoLoginListener); the SDK's screens report to it. */
    public LoginEventNotifier notification;

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized YJLoginManager getInstance() {
        if (instance == null) {
            instance = new YJLoginManager();
        }
        return instance;
    }

    public final String getClientId() {
        return this.clientId;
    }

    public final void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public final String getCustomUriScheme() {
        return this.customUriScheme;
    }

    public final void setCustomUriScheme(String customUriScheme) {
        this.customUriScheme = customUriScheme;
    }

    /** The scope of the authorization requests. */
    public final String getScope() {
        return this.scope;
    }

    /** Whether smart login is allowed. */
    public final boolean isSmartLoginAllowed() {
        return this.smartLoginAllowed;
    }

    public final boolean isLoginToastEnabled() {
        return this.loginToastEnabled;
    }

    // ---- the app's listener ----

    /**
     * Registers the app's listener of the SDK's login and logout results.
     */
    public final void setSsoLoginListener(SsoLoginListener listener) {
        // The first listener creates the notifier; later calls only swap its listener, so the
        // notifier and its event stream (getLiveData) stay the same object.
        if (this.notification == null) {
            this.notification = new LoginEventNotifier(listener);
        } else {
            this.notification.listener = listener;
        }
    }

    /** How the deep-link login's account selection page looks; the app may set it, else the defaults. */
    public jp.co.weltalin.yconnect.sso.CustomizeViewInfo selectYidViewInfo = new jp.co.weltalin.yconnect.sso.CustomizeViewInfo();

    public final jp.co.weltalin.yconnect.sso.CustomizeViewInfo getSelectYidViewInfo() {
        return this.selectYidViewInfo;
    }

    /** The app's receiver of the SDK screens' logs; null (the default) logs nothing. */
    public UltListener ultListener;

    public final UltListener getUltListener() {
        return this.ultListener;
    }

    /** The login status that the SDK's logs carry: "login" or "logout". */
    public static String getUltLoginState(Context context) {
        // Counts an expired access token as logged in while a refresh token remains, following
        // hasValidLogin.
        return hasValidLogin(context) ? "login" : "logout";
    }

    /** The stream of the SDK's events (onLoginSuccess, onLogoutSuccess...), made on first use. */
    public final androidx.lifecycle.LiveData<java.util.Map<String, Object>> getLiveData() {
        // Creating the notifier with no listener lets the app observe events before, or without,
        // registering one; a later setSsoLoginListener then reuses this notifier.
        if (this.notification == null) {
            this.notification = new LoginEventNotifier(null);
        }
        return this.notification.eventSink;
    }

    public final LoginEventNotifier getNotification() {
        return this.notification;
    }

    // ---- the SDK's own login screen (AppLoginActivity): the running attempt ----

    /** The SDK's version, as the login pages are told it ("sdk", with an "a" appended). */
    public static final String SDK_VERSION = "6.11.0";
    /** Whether the sign-up page is the beta server's (RegistNewAccountActivity). */
    public static boolean useBetaServer;
    /** Whether the silent login (slogin) page is the alpha server's (SloginClient). */
    public static boolean useAlpha;
    /** The login mode sent to the slogin page ("suggest"). */
    public String loginMode;
    /** The running attempt's login type, an SSOLoginTypeDetail code ("app_onetap", "app_zerotap"...). */
    public String loginType;
    /** When set, a silent login keeps the caller's prompts instead of forcing "none". */
    public boolean promptOverride;
    /** Whether the zero-tap login is offered as an option the user chose ("zerotap_opt" in place of "zerotap"). */
    public boolean optionalMode;
    /**
     * prompts is the set the next authorization URI uses; callerPrompts holds what was there
     * before the override began, so that resetPrompt can restore it.
     */
    private String[] prompts;
    private String[] callerPrompts;

    public static String getVersion() {
        return SDK_VERSION;
    }

    /** The app that runs the login, as the SDK's start and finish events name it (its package). */
    public static String getAppInfo(Context context) {
        return context.getPackageName();
    }

    /** Whether logins are shared with the maker's other apps: one of them is installed here. */
    public static boolean isSsoEnabled(Context context) {
        // Asks the package utility for the sibling apps installed on this device; an empty list
        // means logins are not shared.
        return !jp.co.weltalin.android.haas.core.util.PackageUtilKt.getInstalledYahooApps(context).isEmpty();
    }

    /** Whether the address is a page of the sign-in server. */
    public static boolean isLoginUrl(String url) {
        // A null url, or one without a host, gives false; any other url is judged only by how its
        // host ends.
        String host = url == null ? null : android.net.Uri.parse(url).getHost();
        return host != null && host.endsWith("login.weltalin.co.jp");
    }

    /** The client id and redirect URI of the following authorization requests. */
    public final void initialize(String clientId, String redirectUri, Context context) {
        // The redirect URI goes into customUriScheme, the value issueToken sends as redirect_uri,
        // so it must match the one used in the authorization request.
        this.clientId = clientId;
        this.customUriScheme = redirectUri;
    }

    /** The prompts of the following authorization requests; the first set is the caller's. */
    public final void setPrompts(String[] prompts) {
        // Only an override that starts while callerPrompts is null saves the previous set. For
        // example, setPrompts({login}) saves null; setPrompts({none}) then saves {login};
        // setPrompts({consent}) keeps {login}; and resetPrompt restores {login}.
        if (this.callerPrompts == null) {
            this.callerPrompts = this.prompts;
        }
        this.prompts = prompts;
    }

    /** Back to the caller's prompts. */
    public final void resetPrompt() {
        // Does nothing unless a set was saved; after a restore, the next setPrompts saves again.
        if (this.callerPrompts != null) {
            this.prompts = this.callerPrompts;
            this.callerPrompts = null;
        }
    }

    public final boolean hasPrompt(String prompt) {
        // False when no prompts are set; the match is exact, element by element.
        return this.prompts != null && java.util.Arrays.asList(this.prompts).contains(prompt);
    }

    /** "inapp": the login pages are shown in the app's web view. */
    public final String getDisplay() {
        return "inapp";
    }

    /** The authorization URI of the running attempt (its prompts and login type). */
    public final android.net.Uri getAuthorizationUri() {
        // Prompts are joined with spaces, so {login, consent} becomes "login consent", and no
        // prompts give an empty string.
        String prompt = this.prompts == null ? "" : TextUtils.join(" ", this.prompts);
        jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail detail = jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail.REQUEST_LOGIN;
        // Picks the entry whose code equals loginType; an unknown or null loginType leaves
        // REQUEST_LOGIN.
        for (jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail value : jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail.values()) {
            if (value.code.equals(this.loginType)) {
                detail = value;
            }
        }
        return haas.AuthorizationUri.buildAuthorizationUri(prompt, detail);
    }

    /** Drops the running attempt's state: its snonce, PKCE verifier, prompts and login type. */
    public final void clearLoginData(Context context) {
        // Clears both prompt fields, so a later resetPrompt has nothing to restore; loginHint and
        // loginMode are kept.
        this.snonce = null;
        this.codeVerifier = null;
        this.prompts = null;
        this.callerPrompts = null;
        this.loginType = null;
    }

    // ---- stored login state ----

    private static boolean storeMigrated;

    /**
     * The token store, brought to its current storage layout once per process before its first
     * read.
     */
    private static AccountSecretStore store(Context app) {
        // The flag is set under the class lock before migrate runs, so concurrent first calls
        // migrate only once per process.
        AccountSecretStore store = AccountSecretStore.getInstance();
        synchronized (YJLoginManager.class) {
            if (!storeMigrated) {
                storeMigrated = true;
                store.migrate(app);
            }
        }
        return store;
    }

    private static String currentUserId(Context context) {
        Context app = context.getApplicationContext();
        AccountSecretStore store = store(app);
        // Every accessor here locks the store instance, so a read never interleaves with
        // issueToken's multi-step save.
        synchronized (store) {
            return store.getCurrentUserId(app);
        }
    }

    private static AuthToken currentTokens(Context context) {
        Context app = context.getApplicationContext();
        AccountSecretStore store = store(app);
        synchronized (store) {
            // Reading the user id and its tokens under one lock keeps them from belonging to
            // different users if issueToken saves in the meantime.
            String userId = store.getCurrentUserId(app);
            if (TextUtils.isEmpty(userId)) {
                return null;
            }
            return store.loadTokens(app, userId);
        }
    }

    /**
     * Whether a user is logged in: there is a current user with a stored access token.
     */
    public static boolean isLoggedIn(Context context) {
        AuthToken tokens = currentTokens(context);
        // Checks only that an access token is present, not whether it has expired.
        return tokens != null && !TextUtils.isEmpty(tokens.accessToken);
    }

    /**
     * Whether the logged-in user's login can still be used: an unexpired access token, or a
     * refresh token to renew it with.
     */
    public static boolean hasValidLogin(Context context) {
        AuthToken tokens = currentTokens(context);
        if (tokens == null || TextUtils.isEmpty(tokens.accessToken)) {
            return false;
        }
        // For example, with expirationTime 1000 and the clock at 1200 the token has expired, so
        // the answer rests on whether a refresh token is stored.
        return !isExpired(tokens) || !TextUtils.isEmpty(tokens.refreshToken);
    }

    private static boolean isExpired(AuthToken tokens) {
        // expirationTime is in epoch seconds, so the clock is divided down to seconds; a token
        // that expires exactly now counts as expired.
        return tokens.expirationTime <= System.currentTimeMillis() / 1000;
    }

    /**
     * Whether the current access token has expired (or there is none).
     */
    public final boolean isAccessTokenExpired(Context context) {
        AuthToken tokens = currentTokens(context);
        // Also returns true when nobody is logged in.
        return tokens == null || isExpired(tokens);
    }

    public final String getCurrentAccessToken(Context context) {
        AuthToken tokens = currentTokens(context);
        return tokens != null ? tokens.accessToken : null;
    }

    /**
     * The login id (yid) of the logged-in user, read from the stored ID token; null when logged
     * out.
     */
    public final String getLoginId(Context context) {
        IdToken idToken;
        Context app = context.getApplicationContext();
        AccountSecretStore store = store(app);
        synchronized (store) {
            idToken = store.getCurrentAccount(app);
        }
        return idToken != null ? idToken.yid : null;
    }

    // ---- logout ----

    /**
     * The intent of the SDK's logout screen, which logs the current user out and reports it.
     */
    public static Intent getLogoutIntent(Context context) {
        // Nothing is logged out until the caller starts this intent.
        return new Intent().setClassName(context, LOGOUT_ACTIVITY);
    }

    public final Intent logout(Context context) {
        // Returns the same intent as getLogoutIntent and does not log out by itself.
        return getLogoutIntent(context);
    }

    /**
     * Logs the user out on this device (LogoutHandler drops the user's tokens, ID token and user
     * info and the user's place as the current user, and notes the logout time), then reports to
     * the callback. The sign-in server's session is not ended here: that server is not part of
     * this project.
     */
    public final void logout(Context context, String userId, LogoutCallback callback) {
        Context app = context.getApplicationContext();
        AccountSecretStore store = store(app);
        // Clears the remembered login id, so the next login does not start from the user who just
        // logged out.
        this.loginHint = null;
        // The handler's success path runs at once, because no server call comes before it.
        new LogoutHandler(store, app, userId, app, callback).onSuccess();
    }

    // ---- token refresh ----

    /**
     * Refreshes the access token (refreshAccessToken) on a worker thread and reports the outcome as a result code
     * (RefreshResult.SUCCESS, NEEDS_LOGIN or ERROR).
     */
    public final void refreshAccessTokenInBackground(final Context context, final RefreshCallback callback) {
        // The callback runs on this worker thread, not the main thread, so any UI work inside it
        // must be posted back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                try {
                    refreshAccessToken(context);
                    code = RefreshResult.SUCCESS;
                } catch (RefreshTokenException e) {
                    // The exception's needsReauthentication maps the failure to NEEDS_LOGIN; any
                    // other refresh failure becomes ERROR.
                    code = e.needsReauthentication() ? RefreshResult.NEEDS_LOGIN : RefreshResult.ERROR;
                }
                callback.onResult(code);
            }
        }, "YJLoginManager-refresh").start();
    }


    /**
     * Renews the current user's access token with its refresh token, and stores the new tokens.
     * Runs the network call on the calling thread.
     *
     * @throws RefreshTokenException when no one is logged in, there is no refresh token, or the
     *                               server refuses or cannot be reached
     */
    public final void refreshAccessToken(Context context) throws RefreshTokenException {
        Context app = context.getApplicationContext();
        AccountSecretStore store = store(app);
        String userId;
        AuthToken tokens;
        // The user id and tokens are read together under the store lock, but the network call runs
        // outside the lock so that other store readers are not blocked.
        synchronized (store) {
            userId = store.getCurrentUserId(app);
            tokens = TextUtils.isEmpty(userId) ? null : store.loadTokens(app, userId);
        }
        if (tokens == null || TextUtils.isEmpty(tokens.refreshToken)) {
            // Treats three cases alike: nobody logged in, no stored tokens, or tokens without a
            // refresh token.
            throw new RefreshTokenException("invalid_grant", "refresh token is not found.");
        }
        // Form fields are URL-encoded, and encode sends a null clientId as an empty client_id.
        String body = "grant_type=refresh_token&refresh_token=" + encode(tokens.refreshToken)
                + "&client_id=" + encode(this.clientId);
        HttpResult result;
        try {
            result = call(tokenEndpoint, "POST", body, null);
        } catch (IOException e) {
            throw new RefreshTokenException("network_error", "Network error has occurred.");
        }
        JSONObject json;
        try {
            // The body is parsed before the status is checked, so a non-JSON error page becomes
            // system_error rather than the server's error code.
            json = new JSONObject(result.body);
        } catch (JSONException e) {
            throw new RefreshTokenException("system_error", "Server response is not JSON.");
        }
        if (result.status != 200) {
            // optString with a null fallback tells an absent error key apart from an empty one.
            String error = json.optString("error", null);
            if (error == null) {
                throw new RefreshTokenException("system_error", "Server response dose not have 'error' key.");
            }
            throw new RefreshTokenException(error, json.optString("error_description"));
        }
        String accessToken = json.optString("access_token", null);
        if (TextUtils.isEmpty(accessToken)) {
            throw new RefreshTokenException("system_error", "Server response dose not have 'access_token' key.");
        }
        // Expiry is stored as epoch seconds, one minute early, as the login flow stores it.
        long expiration = System.currentTimeMillis() / 1000 + json.optLong("expires_in", 0) - 60;
        String refreshToken = json.optString("refresh_token", null);
        // A response without a new refresh token keeps the old one, so the user can still refresh
        // later.
        if (TextUtils.isEmpty(refreshToken)) {
            refreshToken = tokens.refreshToken;
        }
        // The tokens are saved under the userId that was read before the network call.
        store.saveTokens(app, userId, new AuthToken(expiration, accessToken, refreshToken));
    }

    /**
     * Ends the web login: trades the authorization code (with the PKCE code verifier) for tokens at
     * the token endpoint, checks the ID token's nonce, and stores the tokens, the ID token and the
     * user (yid) as the current login. Returns the access token.
     */
    public final String issueToken(Context context, String code, String idToken, String nonce) throws RefreshTokenException {
        Context app = context.getApplicationContext();
        // redirect_uri comes from customUriScheme, as set by initialize or setCustomUriScheme.
        String body = "grant_type=authorization_code&code=" + encode(code)
                + "&redirect_uri=" + encode(getCustomUriScheme()) + "&client_id=" + encode(this.clientId);
        // code_verifier is sent only when the attempt made one; clearLoginData resets it.
        if (!TextUtils.isEmpty(this.codeVerifier)) {
            body += "&code_verifier=" + encode(this.codeVerifier);
        }
        HttpResult result;
        try {
            result = call(tokenEndpoint, "POST", body, null);
        } catch (IOException e) {
            throw new RefreshTokenException("network_error", "Network error has occurred.");
        }
        JSONObject json;
        try {
            json = new JSONObject(result.body);
        } catch (JSONException e) {
            throw new RefreshTokenException("system_error", "Server response is not JSON.");
        }
        if (result.status != 200) {
            // Unlike refreshAccessToken, a missing error key here falls back to the code
            // system_error instead of a dedicated message.
            throw new RefreshTokenException(json.optString("error", "system_error"), json.optString("error_description"));
        }
        String accessToken = json.optString("access_token", null);
        if (TextUtils.isEmpty(accessToken)) {
            throw new RefreshTokenException("system_error", "Server response dose not have 'access_token' key.");
        }
        // The token response's id_token takes precedence; the idToken argument is used only when
        // the response has none.
        String tokenId = json.optString("id_token", idToken);
        IdToken parsed;
        try {
            parsed = new IdToken(tokenId);
        } catch (IdTokenException e) {
            throw new RefreshTokenException("invalid_id_token", "ID token is invalid.");
        }
        // A null nonce skips the check; otherwise the ID token's nonce must equal it exactly, or
        // nothing is stored.
        if (nonce != null && !nonce.equals(parsed.nonce)) {
            throw new RefreshTokenException("invalid_id_token", "nonce does not match.");
        }
        // Uses the same expiry rule as refreshAccessToken: epoch seconds, less 60.
        long expiration = System.currentTimeMillis() / 1000 + json.optLong("expires_in", 0) - 60;
        AccountSecretStore store = store(app);
        // All four writes happen under one lock, so currentTokens never sees the new current user
        // without its tokens.
        synchronized (store) {
            // The refresh token is null here if the response had none; hasValidLogin then depends
            // only on the access token's expiry.
            store.saveTokens(app, parsed.yid, new AuthToken(expiration, accessToken, json.optString("refresh_token", null)));
            store.saveIdTokenString(app, tokenId);
            // The account's own ID token, which getCurrentAccount (getLoginId, the deep link's
            // account comparison, the login toast) reads.
            store.saveSecretField(app, parsed.yid, tokenId);
            // Written last, so the user becomes current only once the tokens and the ID token are
            // saved.
            store.saveCurrentUserId(app, parsed.yid);
        }
        return accessToken;
    }

    // ---- user info ----

    /**
     * Reads the user info of the user that the access token belongs to from the UserInfo endpoint.
     *
     * @throws ApiClientException when the server refuses or cannot be reached
     */
    public static UserInfoObject getUserInfo(String accessToken) throws ApiClientException {
        HttpResult result;
        try {
            // The access token goes in a Bearer Authorization header, and a GET sends no body.
            result = call(userInfoEndpoint, "GET", null, "Bearer " + accessToken);
        } catch (IOException e) {
            throw new ApiClientException("network_error", e.toString());
        }
        try {
            JSONObject json = new JSONObject(result.body);
            // As in the token calls, the body is parsed first, so a non-JSON reply of any status
            // fails as system_error.
            if (result.status != 200) {
                throw new ApiClientException(json.optString("error", "system_error"),
                        json.optString("error_description"));
            }
            return new UserInfoObject(json);
        } catch (JSONException e) {
            throw new ApiClientException("system_error", "Server response is not JSON.");
        }
    }

    // ---- HTTP ----

    static final class HttpResult {
        /**
         * Status and decoded body of one call; the body is empty when the server sent nothing.
         */
        final int status;
        final String body;

        HttpResult(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    private static String encode(String value) {
        try {
            // A null value encodes as empty; UTF-8 is a charset every Java runtime must support,
            // so the catch cannot be reached.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Sends one request and returns the status and body for any status, leaving error handling to
     * callers; only transport failures throw IOException.
     */
    static HttpResult call(String url, String method, String formBody, String authorization) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            connection.setUseCaches(false);
            if (authorization != null) {
                connection.setRequestProperty("Authorization", authorization);
            }
            // Only a non-null form body turns on output and sets the form content type; GET
            // callers pass null.
            if (formBody != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(formBody.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            int status = connection.getResponseCode();
            // A status of 400 or above reads the error stream, which can be null; in that case the
            // body stays empty.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            if (in != null) {
                byte[] chunk = new byte[4096];
                int read;
                while ((read = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, read);
                }
                in.close();
            }
            return new HttpResult(status, new String(buffer.toByteArray(), StandardCharsets.UTF_8));
        } finally {
            // disconnect runs on every path, failures included, releasing the connection.
            connection.disconnect();
        }
    }
}
