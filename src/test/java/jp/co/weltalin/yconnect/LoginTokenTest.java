/*
 * Tests the login SDK's token handling against LoopbackTokenEndpoint, which answers one request at
 * YJLoginManager.tokenEndpoint. setUp clears AccountSecretStore.instance and sets a client id on
 * the YJLoginManager singleton. tearDown closes any server, restores the endpoint from BASE_URL
 * and clears the store again, so each test starts from its own state. logIn saves tokens and marks
 * the user as current, and the login checks and refresh then read that saved login. The tests
 * cover a successful refresh, a refused refresh, a refresh with no login, zero-tap login from a
 * shared login, and the logout screen.
 */
package jp.co.weltalin.yconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import haas.AccountSecretStore;
import haas.AuthToken;
import haas.SsoLoginListenerAdapter;
import jp.co.weltalin.yconnect.core.oauth2.RefreshTokenException;
import jp.co.weltalin.yconnect.sso.LogoutTypeDetail;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;
import jp.co.weltalin.yconnect.sso.ZeroTapLoginActivity;
import jp.co.weltalin.yconnect.sso.logout.LogoutInvisibleActivity;

/**
 * The login SDK's stored login, its token refresh against the sign-in server (a loopback
 * stand-in here) and its logout screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTokenTest {
    private Context context;
    private LoopbackTokenEndpoint server;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AccountSecretStore.instance = null;
        YJLoginManager manager = YJLoginManager.getInstance();
        manager.clientId = "test-client";
        // Clears any notification left on the singleton by an earlier test.
        manager.notification = null;
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.close();
        }
        // tokenEndpoint is a static field that later tests would otherwise share, and tearDown
        // restores it even after a failed test.
        YJLoginManager.tokenEndpoint = YJLoginManager.BASE_URL + "/token";
        // The store keeps this test's preferences (and its login); later tests' starts have their own.
        AccountSecretStore.instance = null;
    }

    private void logIn(String userId, AuthToken token) {
        // Stores the token under userId, then records userId as the current user; the tests read
        // both back through YJLoginManager.
        AccountSecretStore store = AccountSecretStore.getInstance();
        store.saveTokens(context, userId, token);
        store.saveCurrentUserId(context, userId);
    }

    @Test
    public void expiredTokenIsRefreshedAndStored() throws Exception {
        // The token's expiry is given in seconds here; 100 s before now makes isAccessTokenExpired
        // true while the refresh token is still stored.
        long past = System.currentTimeMillis() / 1000 - 100;
        logIn("user1", new AuthToken(past, "old-access", "refresh-1"));
        YJLoginManager manager = YJLoginManager.getInstance();
        assertTrue(YJLoginManager.isLoggedIn(context));
        assertTrue(manager.isAccessTokenExpired(context));
        // An expired access token alone does not make hasValidLogin false.
        assertTrue(YJLoginManager.hasValidLogin(context));

        // The answer carries an access token and an expiry of 3600 but no refresh_token field.
        server = LoopbackTokenEndpoint.serveOnce(200, "{\"access_token\":\"new-access\",\"expires_in\":3600}");
        manager.refreshAccessToken(context);

        assertFalse(manager.isAccessTokenExpired(context));
        assertEquals("new-access", manager.getCurrentAccessToken(context));
        AuthToken stored = AccountSecretStore.getInstance().loadTokens(context, "user1");
        // The server sent no new refresh token: the old one is kept.
        assertEquals("refresh-1", stored.refreshToken);
        // The request body is form-encoded and carries the refresh grant type and the stored
        // refresh token.
        assertTrue(server.requests.get(0).contains("grant_type=refresh_token"));
        assertTrue(server.requests.get(0).contains("refresh_token=refresh-1"));
    }

    @Test
    public void refusedRefreshAsksForLoginAndKeepsTokens() throws Exception {
        long past = System.currentTimeMillis() / 1000 - 100;
        logIn("user2", new AuthToken(past, "old-access", "refresh-2"));
        // A 400 with invalid_grant must end in a RefreshTokenException that asks for a new login.
        server = LoopbackTokenEndpoint.serveOnce(400, "{\"error\":\"invalid_grant\",\"error_description\":\"expired\"}");
        try {
            YJLoginManager.getInstance().refreshAccessToken(context);
            fail("refresh should fail");
        } catch (RefreshTokenException e) {
            assertTrue(e.needsReauthentication());
        }
        // The failed refresh leaves the stored access token in place.
        assertEquals("old-access", YJLoginManager.getInstance().getCurrentAccessToken(context));
    }

    @Test
    public void refreshWithoutLoginFails() {
        // Runs with no login stored and no server started.
        try {
            YJLoginManager.getInstance().refreshAccessToken(context);
            fail("refresh should fail");
        } catch (RefreshTokenException e) {
            assertTrue(e.needsReauthentication());
        }
        assertFalse(YJLoginManager.isLoggedIn(context));
        assertNull(YJLoginManager.getInstance().getCurrentAccessToken(context));
    }

    /**
     * Builds a three-part token from a fixed first part, the claims encoded as URL-safe Base64
     * without padding or line breaks, and a fixed last part; sub and yid both carry the given id,
     * and aud matches the client id set in setUp.
     */
    private static String idToken(String yid) {
        String claims = "{\"iss\":\"https://issuer.example\",\"sub\":\"" + yid + "\",\"aud\":\"test-client\","
                + "\"nonce\":\"n\",\"yid\":\"" + yid + "\",\"exp\":4102444800,\"iat\":1700000000}";
        return "e30." + Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING) + ".sig";
    }

    @Test
    public void zeroTapLoginUsesTheLoginSharedByAnotherApp() throws Exception {
        // What another of the maker's apps left through SharedDataService.
        AccountSecretStore store = AccountSecretStore.getInstance();
        // Stores the shared id token and, under a fixed preference key, the refresh token
        // encrypted with the store's secret key, which is the state the zero-tap screen reads.
        store.saveIdTokenString(context, idToken("shareduser"));
        store.getPrefs(context).putRaw("7567ab65be16c362c761550535a0a5455624fdd5b39d76efd06cbf25878a3a33",
                haas.CipherUtil.encryptToPacked("shared-refresh", store.getSecretKey(context)));
        final List<SSOLoginTypeDetail> logins = new ArrayList<>();
        YJLoginManager.getInstance().setSsoLoginListener(new SsoLoginListenerAdapter() {
            @Override
            public void onLoginSuccess(SSOLoginTypeDetail type) {
                logins.add(type);
            }
        });
        // Unlike the refresh test's answer, this one includes its own refresh token.
        server = LoopbackTokenEndpoint.serveOnce(200, "{\"access_token\":\"zero-tap-access\",\"expires_in\":3600,\"refresh_token\":\"own-refresh\"}");

        ActivityController<ZeroTapLoginActivity> controller =
                Robolectric.buildActivity(ZeroTapLoginActivity.class).setup();
        // The login completes asynchronously, so the test polls up to 100 times at 50 ms each,
        // about 5 s, draining the main looper each time until the listener fires.
        for (int i = 0; i < 100 && logins.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(1, logins.size());
        assertEquals(SSOLoginTypeDetail.ZERO_TAP_LOGIN, logins.get(0));
        assertTrue(YJLoginManager.isLoggedIn(context));
        assertEquals("zero-tap-access", YJLoginManager.getInstance().getCurrentAccessToken(context));
        assertEquals("shareduser", AccountSecretStore.getInstance().getCurrentUserId(context));
        // The request used the shared refresh token, so the login came from the shared state and
        // not from a stored own login.
        assertTrue(server.requests.get(0).contains("refresh_token=shared-refresh"));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void logoutScreenLogsOutAndTellsTheListener() {
        // An hour ahead, so logout starts from a login whose access token is still valid.
        long future = System.currentTimeMillis() / 1000 + 3600;
        logIn("user3", new AuthToken(future, "access-3", "refresh-3"));
        final List<LogoutTypeDetail> logouts = new ArrayList<>();
        YJLoginManager.getInstance().setSsoLoginListener(new SsoLoginListenerAdapter() {
            @Override
            public void onLogoutDetail(LogoutTypeDetail logoutTypeDetail) {
                logouts.add(logoutTypeDetail);
            }
        });

        // The logout screen starts from the manager's own intent and goes through setup, and the
        // main looper is then drained so its work has finished before the checks.
        Intent intent = YJLoginManager.getLogoutIntent(context);
        ActivityController<LogoutInvisibleActivity> controller =
                Robolectric.buildActivity(LogoutInvisibleActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();

        assertFalse(YJLoginManager.isLoggedIn(context));
        assertNull(AccountSecretStore.getInstance().getCurrentUserId(context));
        // Logout records a last_logout_time in LoginPrefs.
        assertNotNull(new haas.LoginPrefs(context).prefs.getString("last_logout_time", null));
        assertEquals(1, logouts.size());
        assertEquals(LogoutTypeDetail.NORMAL, logouts.get(0));
        assertTrue(controller.get().isFinishing());
    }
}
