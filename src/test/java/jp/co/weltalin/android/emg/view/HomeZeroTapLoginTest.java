/*
 * Seeds an area, a finished tutorial and a shared login that this app has not taken up yet. It
 * then builds the home and polls the activities it starts until the SDK's zero-tap screen appears.
 * That screen is built from the captured intent and polled until it finishes, and then the login
 * state, current user, access token and the single token request are checked. Static SDK state is
 * changed during the test and reset in tearDown.
 */
package jp.co.weltalin.android.emg.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

import haas.AccountSecretStore;
import haas.CipherUtil;
import jp.co.weltalin.yconnect.LoopbackTokenEndpoint;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sso.ZeroTapLoginActivity;

/**
 * The home screen starts the zero-tap login (ZeroTapLoginStarter) when this app has no login
 * but another of the maker's apps shared one; the SDK's zero-tap screen logs that user in against
 * a loopback token endpoint, and the home's listener gets the result.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeZeroTapLoginTest {
    /**
     * Holds the loopback endpoint in a field so that tearDown can close it even when an assertion
     * fails part way.
     */
    private LoopbackTokenEndpoint server;

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.close();
        }
        // Restores the SDK default for the static token endpoint, so the next test does not
        // inherit this test's address.
        YJLoginManager.tokenEndpoint = YJLoginManager.BASE_URL + "/token";
        // The store keeps this test's preferences (and its login); later tests' starts have their own.
        AccountSecretStore.instance = null;
    }

    @Test
    public void homeLogsInWithTheSharedLoginWithNoTap() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("userSettings", Context.MODE_MULTI_PROCESS).edit().putInt("locationSettings", 0)
                .putString("area_jis_0", "13101").putString("area_name_0", "千代田区").commit();
        app.getSharedPreferences(BaseActivity.PREFS_WELCOME, Context.MODE_MULTI_PROCESS).edit()
                .putBoolean(BaseActivity.KEY_TUTORIAL_DONE, true).commit();
        // Dropping any earlier singleton makes getInstance below build a store for this test's
        // application.
        AccountSecretStore.instance = null;
        YJLoginManager manager = YJLoginManager.getInstance();
        manager.clientId = "test-client";
        // With the notification cleared, the listener checked below can only have been set by the
        // home during this run.
        manager.notification = null;
        // What another of the maker's apps left through SharedDataService.
        AccountSecretStore store = AccountSecretStore.getInstance();
        store.saveIdTokenString(app, idToken("shareduser"));
        // A refresh token, encrypted with the store's own secret key, is written raw under a fixed
        // key. The zero-tap flow reads it back as the shared refresh token, and the last assertion
        // checks that this token is the one sent.
        store.getPrefs(app).putRaw("7567ab65be16c362c761550535a0a5455624fdd5b39d76efd06cbf25878a3a33",
                CipherUtil.encryptToPacked("shared-refresh", store.getSecretKey(app)));
        // The single reply supplies an access token and a new refresh token, which become this
        // app's own login.
        server = LoopbackTokenEndpoint.serveOnce(200, "{\"access_token\":\"zero-tap-access\",\"expires_in\":3600,\"refresh_token\":\"own-refresh\"}");

        AreaEventActivity home = Robolectric.buildActivity(AreaEventActivity.class).setup().get();
        Intent zeroTap = null;
        // Runs up to 200 rounds of 50 ms, about 10 seconds. Each round runs the main looper and
        // drains every started intent, keeping the zero-tap one, since it need not be the first
        // intent started.
        for (int i = 0; i < 200 && zeroTap == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            Intent next;
            while ((next = shadowOf(home).getNextStartedActivity()) != null) {
                if (ZeroTapLoginActivity.class.getName().equals(next.getComponent().getClassName())) {
                    zeroTap = next;
                }
            }
        }
        assertNotNull("home started no zero-tap login", zeroTap);
        // The home has registered its own listener on the SDK's notification, which is how it
        // receives the login result.
        assertTrue(manager.getNotification().listener instanceof AreaEventActivity.ZeroTapLoginListener);

        // Building the screen from the captured intent gives it whatever extras the home put
        // there.
        ActivityController<ZeroTapLoginActivity> screen = Robolectric.buildActivity(ZeroTapLoginActivity.class, zeroTap).setup();
        // Uses the same 10-second bound; the sleeps give work off the main looper time to finish
        // between looper runs.
        for (int i = 0; i < 200 && !screen.get().isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(screen.get().isFinishing());
        assertTrue(YJLoginManager.isLoggedIn(app));
        assertEquals("shareduser", store.getCurrentUserId(app));
        assertEquals("zero-tap-access", manager.getCurrentAccessToken(app));
        // The first recorded request carries the shared refresh token, so the login came from
        // exchanging it, not from a new sign-in.
        assertTrue(server.requests.get(0).contains("refresh_token=shared-refresh"));
    }

    /**
     * Builds three dot-joined segments. Only the middle one is built here: the URL-safe, unpadded
     * Base64 of claims that name the user as both sub and yid, with aud matching the client id set
     * in the test.
     */
    private static String idToken(String yid) {
        String claims = "{\"iss\":\"https://issuer.example\",\"sub\":\"" + yid + "\",\"aud\":\"test-client\","
                + "\"nonce\":\"n\",\"yid\":\"" + yid + "\",\"exp\":4102444800,\"iat\":1700000000}";
        return "e30." + Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING) + ".sig";
    }

}
