/*
 * Tests the no-site guide screen, UnregisteredActivity, by starting it with the single-top intent
 * the registered list uses and reading the intents it records. Sign-in state comes from
 * AccountSecretStore. With no current user the message is visible, and its one clickable span
 * starts OneTapLoginViewActivity and sets a LoginCallback as the login manager's notification
 * listener. The last test follows the whole one-tap flow: it replays each started intent into the
 * next activity, feeds the WebView client a redirect, and answers the token request from a
 * LoopbackTokenEndpoint. tearDown closes that endpoint and resets the static login manager fields
 * and the store singleton.
 */
package jp.co.weltalin.android.emg.view.register_evacuation_site_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import haas.AccountSecretStore;
import haas.AuthToken;
import haas.LoginCallback;
import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.view.disaster_handbook.DisasterHandbookActivity;
import jp.co.weltalin.android.emg.view.evacuation_site_area_select.FirstActivity;
import jp.co.weltalin.yconnect.LoopbackTokenEndpoint;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sso.OneTapLoginActivity;
import jp.co.weltalin.yconnect.sso.OneTapLoginViewActivity;

/**
 * Evacuation sites: the no-site guide, started as the registered sites list starts it. Signed
 * out it shows the login prompt, whose link starts the one-tap login; its search button opens the
 * evacuation area select, back the handbook. A login through the one-tap screens (the sign-in
 * server's token endpoint a loopback stand-in) tells the account and goes on to the registered
 * sites list.
 */
@RunWith(RobolectricTestRunner.class)
public class UnregisteredGuideTest {

    /**
     * Only the one-tap test sets this. tearDown closes it so that it does not outlive that test.
     */
    private LoopbackTokenEndpoint server;

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.close();
        }
        // The static endpoint goes back to its default address, for this class and for others that
        // share the manager.
        YJLoginManager.tokenEndpoint = YJLoginManager.BASE_URL + "/token";
        // Clearing the listener stops a LoginCallback left by one test from receiving a later
        // test's login.
        YJLoginManager.getInstance().notification = null;
        // Dropping the singleton discards any user and token that signIn saved.
        AccountSecretStore.instance = null;
    }

    /** As RegisteredSitesFragment.openUnregisteredScreen starts the guide. */
    private static UnregisteredActivity startGuide() {
        Context app = RuntimeEnvironment.getApplication();
        // The guide is started with FLAG_ACTIVITY_SINGLE_TOP, as the registered list starts it.
        Intent intent = new Intent(app, UnregisteredActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        UnregisteredActivity guide = Robolectric.buildActivity(UnregisteredActivity.class, intent).setup().get();
        // The idle lets work posted during setup settle the message's visibility before tests read
        // it.
        ShadowLooper.idleMainLooper();
        return guide;
    }

    /**
     * Saves the user as current with a token that expires one hour from now (in seconds), so the
     * guide sees a signed-in user.
     */
    private static void signIn(String user) {
        Context app = RuntimeEnvironment.getApplication();
        AccountSecretStore store = AccountSecretStore.getInstance();
        store.saveCurrentUserId(app, user);
        store.saveTokens(app, user, new AuthToken(System.currentTimeMillis() / 1000L + 3600L, "guide-access"));
    }

    private static ClickableSpan loginLink(TextView message) {
        // The cast requires the message to have been set as styled text. A plain String would fail
        // here.
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // There must be exactly one clickable span, and the text it covers must be the fixed link
        // label.
        assertEquals(1, links.length);
        assertEquals("Yahoo! JAPAN ID\u306b\u3088\u308b\u30ed\u30b0\u30a4\u30f3",
                text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        return links[0];
    }

    @Test
    public void signedOutGuidePromptsLoginAndSearchOpensTheAreaSelect() {
        UnregisteredActivity guide = startGuide();

        TextView message = guide.findViewById(R.id.unregistered_guide_message);
        assertEquals(View.VISIBLE, message.getVisibility());
        // The span's onClick is called directly, with the message view as its widget.
        loginLink(message).onClick(message);
        Intent login = shadowOf(guide).getNextStartedActivity();
        assertEquals(OneTapLoginViewActivity.class.getName(), login.getComponent().getClassName());
        // The click itself sets the listener, before any login screen runs, so the guide will
        // receive the login's outcome.
        assertTrue(YJLoginManager.getInstance().getNotification().listener instanceof LoginCallback);

        guide.findViewById(R.id.unregistered_guide_search).performClick();
        Intent search = shadowOf(guide).getNextStartedActivity();
        assertEquals(FirstActivity.class.getName(), search.getComponent().getClassName());
        // The area select is opened with FLAG_ACTIVITY_SINGLE_TOP.
        assertTrue((search.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);

        // Back goes to the handbook (reused, the screens above it closed).
        guide.getOnBackPressedDispatcher().onBackPressed();
        // Back goes through the dispatcher, so the guide's own callback starts the handbook with
        // FLAG_ACTIVITY_CLEAR_TOP.
        Intent back = shadowOf(guide).getNextStartedActivity();
        assertEquals(DisasterHandbookActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void signedInGuideHidesTheLoginPrompt() {
        signIn("guideuser");
        UnregisteredActivity guide = startGuide();

        // The message is INVISIBLE rather than GONE, so it still takes its space in the layout.
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.unregistered_guide_message).getVisibility());
    }

    @Test
    public void loginThroughTheOneTapScreenOpensTheRegisteredSitesList() throws Exception {
        // Installed as a device installs it: signed, with a key that is not the maker's (no shared login).
        Context app = RuntimeEnvironment.getApplication();
        // Gives the package a SigningInfo holding one signature, so code that reads the app's
        // signing certificate finds one.
        SigningInfo signing = new SigningInfo();
        shadowOf(signing).setSignatures(new Signature[] {new Signature("0102")});
        // getInternalMutablePackageInfo returns the package manager's own record, so this
        // assignment changes what later lookups see.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signingInfo = signing;
        UnregisteredActivity guide = startGuide();
        TextView message = guide.findViewById(R.id.unregistered_guide_message);
        loginLink(message).onClick(message);
        // Each login screen is built from the intent the previous one recorded, as in the other
        // tests.
        OneTapLoginViewActivity view = Robolectric.buildActivity(OneTapLoginViewActivity.class,
                shadowOf(guide).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        // The one-tap login's web page asks the user.
        ActivityController<OneTapLoginActivity> login = Robolectric.buildActivity(OneTapLoginActivity.class,
                shadowOf(view).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        WebView web = login.get().findViewById(jp.co.weltalin.yconnect.sdk.R.id.appsso_webview_authorization);
        // The last URL loaded into the WebView is the authorization page. Its nonce and
        // redirect_uri are read from its query below.
        Uri page = Uri.parse(shadowOf(web).getLastLoadedUrl());

        // The page redirects to the app with a code, which the sign-in server trades for tokens.
        String claims = "{\"iss\":\"https://issuer.example\",\"sub\":\"guideuser\",\"aud\":\"\",\"nonce\":\""
                + page.getQueryParameter("nonce") + "\",\"yid\":\"guideuser\",\"alias\":\"guidealias\",\"exp\":4102444800,\"iat\":1700000000}";
        // The id token has three dot-separated parts: a fixed header, the claims Base64url-encoded
        // without padding or line breaks, and a fixed signature. The nonce is copied from the page
        // so that it matches the request, and alias is the name the toast later shows.
        String idToken = "e30." + Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING) + ".sig";
        // The endpoint is set up before the redirect is fed in, so the code exchange that the
        // redirect starts finds it answering.
        server = LoopbackTokenEndpoint.serveOnce(200, "{\"access_token\":\"guide-access\",\"expires_in\":3600,\"id_token\":\"" + idToken + "\"}");
        // Calling onPageStarted with the redirect_uri plus a fragment of code and id_token acts as
        // if the page had redirected back to the app.
        shadowOf(web).getWebViewClient().onPageStarted(web,
                page.getQueryParameter("redirect_uri") + "#code=guide-code&id_token=" + idToken, null);
        // Polls up to 100 times, 50 ms apart, for about five seconds. It idles the main looper so
        // the token exchange's result is delivered, and stops once the login activity is
        // finishing.
        for (int i = 0; i < 100 && !login.get().isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        // This fails if the polling above ran out before the login finished.
        assertTrue(login.get().isFinishing());
        // The toast text is built from the alias claim, here guidealias.
        assertEquals("guidealias\u3067\u30ed\u30b0\u30a4\u30f3\u3057\u307e\u3057\u305f", ShadowToast.getTextOfLatestToast());
        // The guide, not the login screens, starts the registered sites list.
        Intent list = shadowOf(guide).getNextStartedActivity();
        assertEquals(RegisteredEvacuationSiteListActivity.class.getName(), list.getComponent().getClassName());
        // The guide finishes itself after handing over to the list.
        assertTrue(guide.isFinishing());
    }
}
