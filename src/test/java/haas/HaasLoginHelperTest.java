/*
 * Tests two paths through HaasLoginHelper. Setup resets the AccountSecretStore singleton and gives
 * the login manager a client id. serveOnce points the static token endpoint at a loopback server
 * that answers one request with fixed JSON. tearDown closes that server, restores the endpoint and
 * resets the singleton.
 */
package haas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import jp.co.weltalin.yconnect.YJLoginManager;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The app's way into the login SDK. An expired token is refreshed against the sign-in
 * endpoint (a loopback server here) when the app asks (refreshIfExpired, as the settings screen
 * does: then no new login is needed), and the app then reads the new one; a sign-in page is taken
 * over by the app's login only when the page does not ask for re-authentication.
 */
@RunWith(RobolectricTestRunner.class)
public class HaasLoginHelperTest {
    private Context context;
    private ServerSocket server;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Null, so getInstance builds a new store for this test.
        AccountSecretStore.instance = null;
        // The refresh request needs a client id.
        YJLoginManager.getInstance().clientId = "test-client";
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.close();
        }
        YJLoginManager.tokenEndpoint = YJLoginManager.BASE_URL + "/token";
        // The store keeps this test's preferences (and its login); later tests' starts have their own.
        AccountSecretStore.instance = null;
    }

    private void serveOnce(String json) throws Exception {
        // Port 0 picks a free port; a backlog of 1 is enough for the single request.
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        YJLoginManager.tokenEndpoint = "http://127.0.0.1:" + server.getLocalPort() + "/token";
        Thread thread = new Thread(() -> {
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                int length = 0;
                String line;
                // Reads header lines up to the blank line, keeping the body's declared length.
                while ((line = in.readLine()) != null && !line.isEmpty()) {
                    if (line.toLowerCase().startsWith("content-length:")) {
                        // 15 is the length of "content-length:".
                        length = Integer.parseInt(line.substring(15).trim());
                    }
                }
                // Consumes the request body before the reply is written.
                in.read(new char[length], 0, length);
                byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
                OutputStream out = socket.getOutputStream();
                // Content-Length is the byte count, which matches the text length only for ASCII.
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + bytes.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(bytes);
                out.flush();
            } catch (Exception ignored) {
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    @Test
    public void expiredTokenIsRefreshedBeforeTheAppReadsIt() throws Exception {
        AccountSecretStore store = AccountSecretStore.getInstance();
        // The first argument is an epoch-second time 100 s in the past, so the stored token counts
        // as expired.
        store.saveTokens(context, "user1", new AuthToken(System.currentTimeMillis() / 1000 - 100, "old-access", "refresh-1"));
        store.saveCurrentUserId(context, "user1");
        // The reply carries only a new access token and a lifetime; the refresh token is kept.
        serveOnce("{\"access_token\":\"new-access\",\"expires_in\":3600}");

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // runBlocking from Java: the lambda hands runBlocking's continuation to the suspend call.
        Object refreshed = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> HaasLoginHelper.INSTANCE.refreshIfExpired(activity, continuation));

        // false means the refresh succeeded and no new login is needed.
        assertEquals(false, refreshed);
        assertEquals("new-access", HaasLoginHelper.INSTANCE.getAccessToken(context));
    }

    @Test
    public void signInPageIsTakenOverUnlessItAsksForReauthentication() {
        // A page on the login host with a .done return URL is taken over by the app's login.
        assertTrue(HaasLoginHelper.shouldRequireLogin(context, "https://login.weltalin.co.jp/config/login?.done=https%3A%2F%2Fcrisis.weltalin.co.jp%2F"));
        // require_auth=1 asks for re-authentication, so the page stays.
        assertFalse(HaasLoginHelper.shouldRequireLogin(context, "https://login.weltalin.co.jp/config/login?require_auth=1"));
        // The same path on another host is not a sign-in page.
        assertFalse(HaasLoginHelper.shouldRequireLogin(context, "https://crisis.weltalin.co.jp/config/login"));
    }
}
