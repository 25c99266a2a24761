package jp.co.weltalin.yconnect.sso.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.app.Activity;
import android.util.Base64;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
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
import haas.AuthorizationUri;
import haas.SsoLoginListenerAdapter;
import haas.SsoLoginParams;
import jp.co.weltalin.yconnect.LoopbackTokenEndpoint;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;

/**
 * Deep-link login: a deep link's token opens the deep-link screen signed out; the SDK hands
 * the token to the sign-in server's smart login, authorizes silently and trades the code for
 * tokens (a loopback stand-in of the server here), and the login ends as the deep link's account.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkLoginTest {
    private Context context;
    /**
     * Bound to port 0 on loopback so the system picks a free port; the backlog of 5 holds
     * connections not yet accepted by the serving thread.
     */
    private ServerSocket server;
    /**
     * Entry i is the i-th accepted connection, so indexes follow the order of serve's arguments;
     * entries are added under this list's lock.
     */
    private final List<String> requests = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // An installed app has a signature (the SDK looks for the maker's other apps by theirs).
        SigningInfo signingInfo = new SigningInfo();
        shadowOf(signingInfo).setSignatures(new Signature[]{new Signature("0102")});
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signingInfo = signingInfo;
        AccountSecretStore.instance = null;
        YJLoginManager manager = YJLoginManager.getInstance();
        manager.clientId = "test-client";
        manager.customUriScheme = "yj-test:/";
        manager.notification = null;
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        String base = "http://127.0.0.1:" + server.getLocalPort();
        SsoLoginParams.sloginEndpoint = base + "/slogin";
        YJLoginManager.tokenEndpoint = base + "/token";
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        SsoLoginParams.sloginEndpoint = "https://yjapp.auth.login.weltalin.co.jp/yconnect/v2/slogin";
        YJLoginManager.tokenEndpoint = YJLoginManager.BASE_URL + "/token";
        // The store keeps this test's preferences (and its login); later tests' starts have their own.
        AccountSecretStore.instance = null;
    }

    /** Answers each request on the loopback server with the next of the given responses. */
    private void serve(final String... responses) {
        // One thread answers the responses in order, one connection each. Any socket error ends it
        // quietly, so a missing request shows up later as a failed assertion, not as an exception
        // here.
        Thread thread = new Thread(() -> {
            for (String response : responses) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    // The request line is kept, then what readBody returns is stored after a
                    // newline, which is where the test later splits off the body.
                    String requestLine = in.readLine();
                    String body = LoopbackTokenEndpoint.readBody(in);
                    synchronized (requests) {
                        requests.add(requestLine + "\n" + body);
                    }
                    OutputStream out = socket.getOutputStream();
                    // The response is written raw; the try block closes the socket, which ends the
                    // exchange for the client along with Connection: close.
                    out.write(response.getBytes(StandardCharsets.UTF_8));
                    out.flush();
                } catch (Exception e) {
                    return;
                }
            }
        });
        // As a daemon, the thread does not keep the JVM alive if a test ends early. Closing the
        // socket in tearDown makes a blocked accept throw, so the thread returns.
        thread.setDaemon(true);
        thread.start();
    }

    private static final String DATE = "Date: Mon, 14 Dec 2026 12:00:00 GMT\r\n";

    /**
     * Content-Length counts UTF-8 bytes, not chars, so non-ASCII text keeps the right length: é
     * counts as 2.
     */
    private static String json(String body) {
        return "HTTP/1.1 200 OK\r\n" + DATE + "Content-Type: application/json\r\nContent-Length: "
                + body.getBytes(StandardCharsets.UTF_8).length + "\r\nConnection: close\r\n\r\n" + body;
    }

    /**
     * Same three-part token shape as the ID tokens elsewhere: the claims as unpadded, URL-safe
     * Base64 between fixed outer parts.
     */
    private static String jwt(String claims) {
        return "e30." + Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING) + ".sig";
    }

    /**
     * Polls up to 100 times at 50 ms, about five seconds, idling the main looper each round. It
     * returns quietly on timeout, leaving the following asserts to fail.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void deepLinkSignedOutLogsInAsTheDeepLinksAccount() throws Exception {
        final List<SSOLoginTypeDetail> logins = new ArrayList<>();
        YJLoginManager.getInstance().setSsoLoginListener(new SsoLoginListenerAdapter() {
            @Override
            public void onLoginSuccess(SSOLoginTypeDetail type) {
                logins.add(type);
            }
        });
        // The smart login redirects to the page that sets the session cookie.
        serve("HTTP/1.1 302 Found\r\n" + DATE + "Location: http://127.0.0.1:" + server.getLocalPort()
                        + "/session\r\nContent-Length: 0\r\nConnection: close\r\n\r\n",
                "HTTP/1.1 200 OK\r\n" + DATE + "Set-Cookie: _n=session\r\nContent-Length: 0\r\nConnection: close\r\n\r\n",
                json("{\"access_token\":\"dl-access\",\"expires_in\":3600,\"refresh_token\":\"dl-refresh\"}"));

        // The deep-link token's claims carry user_id and alias; dluser is the account the login
        // must end as.
        String dlToken = jwt("{\"user_id\":\"dluser\",\"alias\":\"dl-alias\"}");
        Intent link = new Intent(context, DeepLinkLoginActivity.class)
                .putExtra("dlToken", dlToken)
                .putExtra("snonce", "shared-nonce")
                .putExtra("isForce", false);
        ActivityController<DeepLinkLoginActivity> controller =
                Robolectric.buildActivity(DeepLinkLoginActivity.class, link).setup();
        DeepLinkLoginActivity activity = controller.get();

        // The smart login answered: the silent authorization loads in a hidden WebView.
        waitFor(() -> activity.findViewById(jp.co.weltalin.yconnect.sdk.R.id.appsso_webview_authorization) != null);
        WebView webView = activity.findViewById(jp.co.weltalin.yconnect.sdk.R.id.appsso_webview_authorization);
        assertNotNull(webView);
        Uri authorization = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        assertEquals("none", authorization.getQueryParameter("prompt"));
        assertEquals("app_deeplink", authorization.getQueryParameter("login_type_detail"));
        assertTrue(requests.get(0).startsWith("POST /slogin"));
        // The recorded body is form-encoded; putting it after a dummy URL's question mark lets Uri
        // read its fields as query parameters.
        Uri slogin = Uri.parse("http://h/?" + requests.get(0).split("\n", 2)[1]);
        assertEquals(dlToken, slogin.getQueryParameter("token"));
        assertEquals("shared-nonce", slogin.getQueryParameter("snonce"));
        assertEquals("deeplink", slogin.getQueryParameter("login_type"));
        assertEquals("test-client", slogin.getQueryParameter("client_id"));
        assertTrue(requests.get(1).startsWith("GET /session"));
        // The cookie set by the /session response must be found for the portal address, not only
        // for the local host that sent it.
        assertTrue(CookieManager.getInstance().getCookie("https://portal.example").contains("_n=session"));

        // The sign-in server redirects to the app with a code and an ID token for the nonce.
        String idToken = jwt("{\"iss\":\"https://issuer.example\",\"sub\":\"dluser\",\"aud\":\"test-client\","
                + "\"nonce\":\"" + AuthorizationUri.nonce + "\",\"yid\":\"dluser\",\"exp\":4102444800,\"iat\":1700000000}");
        // The redirect arrives through onPageStarted, with the code and ID token in the query, not
        // in a fragment.
        shadowOf(webView).getWebViewClient().onPageStarted(webView,
                "yj-test:/?code=code-1&id_token=" + idToken, null);
        // The listener fires only after the code exchange, so waiting on it also orders the
        // token-request asserts below.
        waitFor(() -> !logins.isEmpty());

        assertEquals(1, logins.size());
        assertEquals(SSOLoginTypeDetail.DEEP_LINK_LOGIN, logins.get(0));
        assertTrue(requests.get(2).startsWith("POST /token"));
        assertTrue(requests.get(2).contains("code=code-1"));
        assertTrue(YJLoginManager.isLoggedIn(context));
        assertEquals("dl-access", YJLoginManager.getInstance().getCurrentAccessToken(context));
        assertEquals("dluser", AccountSecretStore.getInstance().getCurrentUserId(context));
        // Both the login id and the current user id come out as dluser, the yid and sub of the ID
        // token.
        assertEquals("dluser", YJLoginManager.getInstance().getLoginId(context));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signedInAsAnotherAccountTheUserChoosesAndKeepsIt() {
        // An unexpired token an hour ahead plus a stored ID token with an alias make current a
        // signed-in account with a name to show.
        long future = System.currentTimeMillis() / 1000 + 3600;
        AccountSecretStore store = AccountSecretStore.getInstance();
        store.saveTokens(context, "current", new AuthToken(future, "current-access", "current-refresh"));
        store.saveSecretField(context, "current", jwt("{\"iss\":\"https://issuer.example\",\"sub\":\"current\","
                + "\"aud\":\"test-client\",\"yid\":\"current\",\"alias\":\"current-alias\",\"exp\":4102444800}"));
        store.saveCurrentUserId(context, "current");
        final List<SSOLoginTypeDetail> logins = new ArrayList<>();
        YJLoginManager.getInstance().setSsoLoginListener(new SsoLoginListenerAdapter() {
            @Override
            public void onLoginSuccess(SSOLoginTypeDetail type) {
                logins.add(type);
            }
        });

        Intent link = new Intent(context, DeepLinkLoginActivity.class)
                .putExtra("dlToken", jwt("{\"user_id\":\"dluser\",\"alias\":\"dl-alias\"}"))
                .putExtra("snonce", "shared-nonce");
        // With another account signed in, the screen starts the account choice during setup,
        // before any server contact.
        DeepLinkLoginActivity activity = Robolectric.buildActivity(DeepLinkLoginActivity.class, link).setup().get();

        // The account choice opens with both accounts.
        ShadowActivity.IntentForResult choice = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ShowUserSelectViewActivity.class.getName(), choice.intent.getComponent().getClassName());
        // yid_src is the deep link's account and yid_dst the signed-in one.
        assertEquals("dluser", choice.intent.getStringExtra("yid_src"));
        assertEquals("current", choice.intent.getStringExtra("yid_dst"));
        ShowUserSelectViewActivity select =
                Robolectric.buildActivity(ShowUserSelectViewActivity.class, choice.intent).setup().get();
        // The choice page is loaded as data with a base URL and must show both aliases.
        String page = shadowOf(select.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("dl-alias"));
        assertTrue(page.contains("current-alias"));

        // The page answers with an alert: the signed-in account is kept.
        JsResult alert = new JsResult(result -> { });
        shadowOf(select.webView).getWebChromeClient().onJsAlert(select.webView, "file:///android_asset/", "login_dst", alert);
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // Robolectric does not pass results between built activities, so the choice screen's code
        // and Intent are handed back to the deep-link screen by hand.
        shadowOf(activity).receiveResult(choice.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        ShadowLooper.idleMainLooper();

        // Keeping the signed-in account still reports one DEEP_LINK_LOGIN success, current stays
        // the current user, and the server saw no request.
        assertEquals(1, logins.size());
        assertEquals(SSOLoginTypeDetail.DEEP_LINK_LOGIN, logins.get(0));
        assertEquals("current", store.getCurrentUserId(context));
        assertTrue(requests.isEmpty());
        assertTrue(activity.isFinishing());
    }
}
