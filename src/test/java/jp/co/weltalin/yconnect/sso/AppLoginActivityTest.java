/*
 * Drives the SDK's login screen under Robolectric. The sign-up screen is started only to capture
 * the Intent it launches, the login screen is built from that Intent, and its WebView client is
 * then handed the redirect URL the sign-in page would produce. setUp must set the manager's client
 * id and redirect scheme and clear any login before the screen builds its authorization URL.
 * tearDown closes the local token server and puts the static token endpoint back. One test follows
 * a code redirect to stored tokens; the other follows an error redirect to a finished screen with
 * no login.
 */
package jp.co.weltalin.yconnect.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;

import haas.AccountSecretStore;
import haas.AuthorizationUri;
import jp.co.weltalin.yconnect.LoopbackTokenEndpoint;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sdk.R;

/**
 * The login SDK's own login screen (AppLoginActivity), started as the SDK's sign-up screen
 * starts it, loads the sign-in page in its web view; the page's redirect to the app ends the login
 * with the tokens of the sign-in server (a loopback stand-in, the setting
 * YJLoginManager.tokenEndpoint) stored as the current login.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLoginActivityTest {
    /**
     * The same string serves as the manager's customUriScheme and as the prefix of the redirects
     * handed to the WebView client, and the authorization's redirect_uri is checked against it.
     */
    private static final String REDIRECT = "yj-test-app:/callback";
    private Application app;
    private LoopbackTokenEndpoint server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Installed as a device installs it: signed, here with a key that is not the maker's, so no
        // other app shares a login.
        SigningInfo signing = new SigningInfo();
        shadowOf(signing).setSignatures(new Signature[] {new Signature("0102")});
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signingInfo = signing;
        info.signatures = new Signature[] {new Signature("0102")};
        // Dropping the store first makes clearLoginData work on a store created for this test.
        // Clearing then removes any login its preferences still hold, so the login starts absent.
        AccountSecretStore.instance = null;
        YJLoginManager manager = YJLoginManager.getInstance();
        manager.clientId = "test-client";
        manager.customUriScheme = REDIRECT;
        manager.notification = null;
        manager.clearLoginData(app);
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.close();
        }
        // The static token endpoint outlives the test class, so it is reset to BASE_URL plus
        // /token, and later tests do not post to this test's closed local port.
        YJLoginManager.tokenEndpoint = YJLoginManager.BASE_URL + "/token";
        // The store keeps this test's preferences (and its login); later tests' starts have their own.
        AccountSecretStore.instance = null;
    }

    /**
     * Builds a three-part token whose middle part is the claims as unpadded, URL-safe, single-line
     * Base64. yid fills both sub and yid, and the test expects it back as the current user id; aud
     * matches the client id set in setUp.
     */
    private static String idToken(String yid, String nonce) {
        String claims = "{\"iss\":\"https://issuer.example\",\"sub\":\"" + yid + "\",\"aud\":\"test-client\","
                + "\"nonce\":\"" + nonce + "\",\"yid\":\"" + yid + "\",\"exp\":4102444800,\"iat\":1700000000}";
        return "e30." + Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING) + ".sig";
    }

    /** The SDK's sign-up screen starts the login screen with the sign-up page, which returns to the authorization. */
    private ActivityController<AppLoginActivity> startFromSignUp() {
        ActivityController<RegistNewAccountActivity> signUp = Robolectric.buildActivity(RegistNewAccountActivity.class).setup();
        // The sign-up screen must launch the login screen and be finishing by the end of setup;
        // its captured Intent, with the authUri extra, is what builds the login screen.
        Intent next = shadowOf(signUp.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AppLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(signUp.get().isFinishing());
        ActivityController<AppLoginActivity> login = Robolectric.buildActivity(AppLoginActivity.class, next).setup();
        // Runs whatever was posted to the main thread during setup before the caller inspects the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    @Test
    public void loadsTheSignInPageAndStoresTheLoginItReturns() throws Exception {
        ActivityController<AppLoginActivity> login = startFromSignUp();
        String authUri = login.get().getIntent().getStringExtra("authUri");
        // The sign-up page goes on (".last") to the authorization of the one-tap login, asking the user.
        Uri last = Uri.parse(Uri.parse(authUri).getQueryParameter(".last"));
        // client_id and redirect_uri come from the values setUp wrote into the manager, so these
        // checks rely on setUp running before startFromSignUp.
        assertEquals("test-client", last.getQueryParameter("client_id"));
        assertEquals(REDIRECT, last.getQueryParameter("redirect_uri"));
        assertEquals("recognize", last.getQueryParameter("prompt"));
        assertEquals("app_onetap", last.getQueryParameter("login_type_detail"));

        WebView web = login.get().findViewById(R.id.appsso_webview_authorization);
        assertNotNull(web);
        // The web view loaded exactly the extra's URL, unchanged.
        assertEquals(authUri, shadowOf(web).getLastLoadedUrl());

        // The page's redirect to the app carries the code; the sign-in server trades it for tokens.
        String nonce = AuthorizationUri.nonce;
        server = LoopbackTokenEndpoint.serveOnce(200, "{\"access_token\":\"web-access\",\"expires_in\":3600,\"refresh_token\":\"web-refresh\",\"id_token\":\""
                + idToken("webuser", nonce) + "\"}");
        WebViewClient client = shadowOf(web).getWebViewClient();
        // true means the client takes the app redirect itself instead of letting the web view load
        // it. The code exchange then finishes asynchronously, which is why the loop below waits.
        assertTrue(client.shouldOverrideUrlLoading(web, REDIRECT + "#code=code-1&id_token=" + idToken("webuser", nonce)));
        // Polls at most 100 times at 50 ms, about five seconds, idling the main looper each round
        // so results posted back from the exchange are delivered. If the screen never finishes,
        // the assert below fails.
        for (int i = 0; i < 100 && !login.get().isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(login.get().isFinishing());
        // The server's single recorded request must be an authorization-code grant for the code
        // taken from the redirect's fragment.
        assertTrue(server.requests.get(0).contains("grant_type=authorization_code"));
        assertTrue(server.requests.get(0).contains("code=code-1"));
        assertTrue(YJLoginManager.isLoggedIn(app));
        // The stored access token comes from the token response, since the redirect carried none.
        assertEquals("web-access", YJLoginManager.getInstance().getCurrentAccessToken(app));
        assertEquals("webuser", AccountSecretStore.getInstance().getCurrentUserId(app));
    }

    @Test
    public void aRefusedAuthorizationEndsTheScreenWithoutALogin() {
        ActivityController<AppLoginActivity> login = startFromSignUp();
        WebView web = login.get().findViewById(R.id.appsso_webview_authorization);
        // An error query in place of a code fragment: the client still takes the URL, and one idle
        // is enough because no server call follows. server stays null, so tearDown skips closing
        // it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, REDIRECT + "?error=access_denied"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(login.get().isFinishing());
        assertFalse(YJLoginManager.isLoggedIn(app));
    }
}
