package jp.co.weltalin.yconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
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

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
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
 * J11: the login SDK's stored login, its token refresh against the sign-in server (a loopback
 * stand-in here) and its logout screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTokenTest {
    private Context context;
    private ServerSocket server;
    private final List<String> requests = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AccountSecretStore.instance = null;
        YJLoginManager manager = YJLoginManager.getInstance();
        manager.clientId = "test-client";
        manager.notification = null;
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.close();
        }
        YJLoginManager.tokenEndpoint = YJLoginManager.BASE_URL + "/token";
    }

    private void logIn(String userId, AuthToken token) {
        AccountSecretStore store = AccountSecretStore.getInstance();
        store.saveTokens(context, userId, token);
        store.saveCurrentUserId(context, userId);
    }

    /** Answers one request on 127.0.0.1 with the given status and JSON body. */
    private void serveOnce(final int status, final String json) throws Exception {
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        YJLoginManager.tokenEndpoint = "http://127.0.0.1:" + server.getLocalPort() + "/token";
        Thread thread = new Thread(() -> {
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String line;
                int length = 0;
                while ((line = in.readLine()) != null && !line.isEmpty()) {
                    if (line.toLowerCase().startsWith("content-length:")) {
                        length = Integer.parseInt(line.substring(15).trim());
                    }
                }
                char[] body = new char[length];
                int read = 0;
                while (read < length) {
                    read += in.read(body, read, length - read);
                }
                synchronized (requests) {
                    requests.add(new String(body));
                }
                byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
                OutputStream out = socket.getOutputStream();
                out.write(("HTTP/1.1 " + status + " X\r\nContent-Type: application/json\r\nContent-Length: "
                        + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(bytes);
                out.flush();
            } catch (Exception ignored) {
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    @Test
    public void expiredTokenIsRefreshedAndStored() throws Exception {
        long past = System.currentTimeMillis() / 1000 - 100;
        logIn("user1", new AuthToken(past, "old-access", "refresh-1"));
        YJLoginManager manager = YJLoginManager.getInstance();
        assertTrue(YJLoginManager.n(context));
        assertTrue(manager.isAccessTokenExpired(context));
        assertTrue(YJLoginManager.hasValidLogin(context));

        serveOnce(200, "{\"access_token\":\"new-access\",\"expires_in\":3600}");
        manager.q(context);

        assertFalse(manager.isAccessTokenExpired(context));
        assertEquals("new-access", manager.getCurrentAccessToken(context));
        AuthToken stored = AccountSecretStore.getInstance().loadTokens(context, "user1");
        // The server sent no new refresh token: the old one is kept.
        assertEquals("refresh-1", stored.refreshToken);
        assertTrue(requests.get(0).contains("grant_type=refresh_token"));
        assertTrue(requests.get(0).contains("refresh_token=refresh-1"));
    }

    @Test
    public void refusedRefreshAsksForLoginAndKeepsTokens() throws Exception {
        long past = System.currentTimeMillis() / 1000 - 100;
        logIn("user2", new AuthToken(past, "old-access", "refresh-2"));
        serveOnce(400, "{\"error\":\"invalid_grant\",\"error_description\":\"expired\"}");
        try {
            YJLoginManager.getInstance().q(context);
            fail("refresh should fail");
        } catch (RefreshTokenException e) {
            assertTrue(e.needsReauthentication());
        }
        assertEquals("old-access", YJLoginManager.getInstance().getCurrentAccessToken(context));
    }

    @Test
    public void refreshWithoutLoginFails() {
        try {
            YJLoginManager.getInstance().q(context);
            fail("refresh should fail");
        } catch (RefreshTokenException e) {
            assertTrue(e.needsReauthentication());
        }
        assertFalse(YJLoginManager.n(context));
        assertNull(YJLoginManager.getInstance().getCurrentAccessToken(context));
    }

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
        store.saveIdTokenString(context, idToken("shareduser"));
        store.getPrefs(context).putRaw("7567ab65be16c362c761550535a0a5455624fdd5b39d76efd06cbf25878a3a33",
                haas.CipherUtil.encryptToPacked("shared-refresh", store.getSecretKey(context)));
        final List<SSOLoginTypeDetail> logins = new ArrayList<>();
        YJLoginManager.getInstance().v(new SsoLoginListenerAdapter() {
            @Override
            public void onLoginSuccess(SSOLoginTypeDetail type) {
                logins.add(type);
            }
        });
        serveOnce(200, "{\"access_token\":\"zero-tap-access\",\"expires_in\":3600,\"refresh_token\":\"own-refresh\"}");

        ActivityController<ZeroTapLoginActivity> controller =
                Robolectric.buildActivity(ZeroTapLoginActivity.class).setup();
        for (int i = 0; i < 100 && logins.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(1, logins.size());
        assertEquals(SSOLoginTypeDetail.ZERO_TAP_LOGIN, logins.get(0));
        assertTrue(YJLoginManager.n(context));
        assertEquals("zero-tap-access", YJLoginManager.getInstance().getCurrentAccessToken(context));
        assertEquals("shareduser", AccountSecretStore.getInstance().getCurrentUserId(context));
        assertTrue(requests.get(0).contains("refresh_token=shared-refresh"));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void logoutScreenLogsOutAndTellsTheListener() {
        long future = System.currentTimeMillis() / 1000 + 3600;
        logIn("user3", new AuthToken(future, "access-3", "refresh-3"));
        final List<LogoutTypeDetail> logouts = new ArrayList<>();
        YJLoginManager.getInstance().v(new SsoLoginListenerAdapter() {
            @Override
            public void onLogoutDetail(LogoutTypeDetail logoutTypeDetail) {
                logouts.add(logoutTypeDetail);
            }
        });

        Intent intent = YJLoginManager.g(context);
        ActivityController<LogoutInvisibleActivity> controller =
                Robolectric.buildActivity(LogoutInvisibleActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();

        assertFalse(YJLoginManager.n(context));
        assertNull(AccountSecretStore.getInstance().getCurrentUserId(context));
        assertNotNull(new haas.LoginPrefs(context).prefs.getString("last_logout_time", null));
        assertEquals(1, logouts.size());
        assertEquals(LogoutTypeDetail.NORMAL, logouts.get(0));
        assertTrue(controller.get().isFinishing());
    }
}
