/*
 * Follows ID deletion under Robolectric from a seeded login to the completion page. The test
 * stores tokens and a current user, registers a logout listener, builds DeleteIdActivity and hands
 * its WebView client the logout link. The client starts LogoutInvisibleActivity, which the test
 * builds from the captured Intent. Idling the main looper then lets the logout finish and the
 * deletion screen load its completion page. The AccountSecretStore singleton is reset on both
 * sides of the test so the seeded login stays inside it.
 */
package jp.co.weltalin.yconnect.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import haas.AccountSecretStore;
import haas.AuthToken;
import haas.SsoLoginListenerAdapter;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sso.logout.LogoutInvisibleActivity;

/**
 * ID deletion: when the deletion page's logout link leads to the deletion-complete page,
 * the ID deletion screen logs the account out through the SDK's logout screen (its stored tokens
 * and its place as the current user go), then shows the completion page and tells the app.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteIdTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AccountSecretStore.instance = null;
        YJLoginManager.getInstance().clientId = "test-client";
        YJLoginManager.getInstance().notification = null;
    }

    @After
    public void tearDown() {
        // The store keeps this test's preferences (and its login); later tests' starts have their own.
        AccountSecretStore.instance = null;
    }

    @Test
    public void deletionLogsTheAccountOutAndShowsTheCompletionPage() {
        // Expiry in epoch seconds, an hour ahead: with 1700000000 as now it is 1700003600. Saving
        // these tokens and the current user id together is what the isLoggedIn assert below sees
        // as a login.
        long future = System.currentTimeMillis() / 1000 + 3600;
        AccountSecretStore store = AccountSecretStore.getInstance();
        store.saveTokens(app, "deleted-user", new AuthToken(future, "access", "refresh"));
        store.saveCurrentUserId(app, "deleted-user");
        assertTrue(YJLoginManager.isLoggedIn(app));
        // Collects each logout's type detail, so the test can check that exactly one DELETE_ID
        // logout happened.
        final List<LogoutTypeDetail> logouts = new ArrayList<>();
        YJLoginManager.getInstance().setSsoLoginListener(new SsoLoginListenerAdapter() {
            @Override
            public void onLogoutSuccess(LogoutTypeDetail logoutTypeDetail) {
                logouts.add(logoutTypeDetail);
            }
        });

        DeleteIdActivity activity = Robolectric.buildActivity(DeleteIdActivity.class).setup().get();
        WebView webView = activity.webView;
        assertNotNull(shadowOf(webView).getLastLoadedUrl());

        // The deletion page's logout link, whose ".done" page is the deletion-complete page.
        String logoutLink = "https://login.portal.example/config/login?logout=1&.done="
                + Uri.encode("https://account.portal.example/delete_user/complete");
        // true means the client takes the link itself instead of loading it, and it starts the
        // logout screen.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, logoutLink));

        // Robolectric does not run started activities, so the logout screen is built from the
        // captured Intent, and idling delivers what it posts back.
        Intent logout = shadowOf(app).getNextStartedActivity();
        assertEquals(LogoutInvisibleActivity.class.getName(), logout.getComponent().getClassName());
        Robolectric.buildActivity(LogoutInvisibleActivity.class, logout).setup();
        ShadowLooper.idleMainLooper();

        assertFalse(YJLoginManager.isLoggedIn(app));
        assertNull(store.getCurrentUserId(app));
        assertNull(store.loadTokens(app, "deleted-user"));
        assertEquals(1, logouts.size());
        assertEquals(LogoutTypeDetail.DELETE_ID, logouts.get(0));
        // The completion page loaded is not the .done value from the link: the screen loads its
        // own completion address.
        assertEquals("https://account.edit.weltalin.co.jp/delete_user/complete", shadowOf(webView).getLastLoadedUrl());
        // The live data's latest value is a map whose event entry names the callback the app
        // receives.
        Map<String, Object> event = YJLoginManager.getInstance().getLiveData().getValue();
        assertEquals("onDeleteIDSuccess", event.get("event"));
    }
}
