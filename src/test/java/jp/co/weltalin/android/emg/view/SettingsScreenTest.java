/*
 * Each test builds the settings screen from a different account state, clicks its views and reads
 * the next activity the screen started. The logged-in cases save tokens into a fresh
 * AccountSecretStore and point the SDK's static user-info endpoint at a loopback address. tearDown
 * restores both the user-info and token endpoints and drops the store, so no login or address
 * carries into the next test. Replies from the loopback servers arrive off the main looper, so
 * those tests poll the looper with short sleeps up to a fixed bound.
 */
package jp.co.weltalin.android.emg.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import haas.AccountSecretStore;
import haas.AuthToken;
import haas.CommonUtils;
import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.ui.settings.LiftMuteSettingsActivity;
import jp.co.weltalin.android.emg.ui.settings.NationalSettingsActivity;
import jp.co.weltalin.yconnect.LoopbackTokenEndpoint;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sso.AccountManagementActivity;
import jp.co.weltalin.yconnect.sso.DeleteIdActivity;
import jp.co.weltalin.yconnect.sso.OneTapLoginViewActivity;

/**
 * The settings screen (SETTING tab) builds its SettingsPresenter, which shows the home-link
 * section for the link state: signed out, it asks for a login, and its button opens the login.
 * Its notification-count row opens the count screen, where a chosen count is stored; the other
 * rows open their screens; logged in, the account section shows the user's name and its rows open
 * account management and ID deletion, and logout asks, then starts the SDK's logout; an expired
 * token whose refresh the server refuses starts the login again.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    /**
     * Only the logged-in test starts this server; it stays null otherwise, which tearDown checks.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            // A delay of zero stops the server at once.
            server.stop(0);
        }
        YJLoginManager.userInfoEndpoint = YJLoginManager.BASE_URL + "/userinfo";
        YJLoginManager.tokenEndpoint = YJLoginManager.BASE_URL + "/token";
        // Drops the singleton so the next test builds its own store.
        AccountSecretStore.instance = null;
    }

    /**
     * Clicks a row and returns the class name of the activity it started. If the click started
     * nothing, the call chain throws NullPointerException and the test fails.
     */
    private static String opened(SettingsActivity settings, int row) {
        settings.findViewById(row).performClick();
        return shadowOf(settings).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void signedOutTheHomeLinkSectionOpensTheLogin() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The presenter keeps the section it built in buildState, so the test reads the same view
        // the presenter shows.
        View section = settings.settingsPresenter.buildState.homeSettingLayout;

        assertEquals(View.VISIBLE, section.getVisibility());
        // With no login the section shows its signed-out title.
        assertEquals(settings.getString(R.string.settings_home_link_title_no_login),
                ((TextView) section.findViewById(R.id.settings_home_link_area)).getText().toString());
        section.findViewById(R.id.settings_home_link_button).performClick();
        assertEquals(OneTapLoginViewActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theNotificationCountRowOpensTheCountScreenWhichStoresTheChoice() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_notification_count).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(SelectSettingsActivity.class.getName(), next.getComponent().getClassName());

        SelectSettingsActivity counts = Robolectric.buildActivity(SelectSettingsActivity.class, next).setup().get();
        // Index 4 stores a maximum of 5, as read back through CommonUtils.
        counts.optionViews[4].performClick();
        assertEquals(5, CommonUtils.getNotificationMax(counts));
    }

    @Test
    public void signedOutTheRowsOpenTheirScreensAndNoAccountShows() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        // With no login the account section is hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.settings_account).getVisibility());
        // Each click's intent is taken off the queue before the next click, so every assertion
        // sees only its own row's intent.
        assertEquals(AreaSettingsActivity.class.getName(), opened(settings, R.id.settings_area));
        assertEquals(LevelActivity.class.getName(), opened(settings, R.id.settings_level));
        assertEquals(DialogShowSettingsActivity.class.getName(), opened(settings, R.id.settings_dialog_show));
        assertEquals(AboutDialogSettingsActivity.class.getName(), opened(settings, R.id.settings_about_dialog));
        assertEquals(NationalSettingsActivity.class.getName(), opened(settings, R.id.settings_national));
        assertEquals(LiftMuteSettingsActivity.class.getName(), opened(settings, R.id.settings_lift_mute));
    }

    @Test
    public void loggedInTheAccountShowsItsNameAndItsRowsOpenManagementDeletionAndLogout() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to build the
        // endpoint address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers every user-info request with a name in JSON. The length passed to
        // sendResponseHeaders must match the bytes written afterwards.
        server.createContext("/userinfo", exchange -> {
            byte[] body = "{\"name\":\"山田太郎\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        YJLoginManager.userInfoEndpoint = "http://127.0.0.1:" + server.getAddress().getPort() + "/userinfo";
        AccountSecretStore.instance = null;
        AccountSecretStore store = AccountSecretStore.getInstance();
        store.saveTokens(RuntimeEnvironment.getApplication(), "settings-user",
                new AuthToken(System.currentTimeMillis() / 1000 + 3600, "settings-access", "settings-refresh"));
        // The same id is made current, so the saved tokens are the ones in use.
        store.saveCurrentUserId(RuntimeEnvironment.getApplication(), "settings-user");

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView name = settings.findViewById(R.id.settings_account_name);
        // Polls up to 100 rounds of 50 ms, about 5 seconds, until the name from the loopback
        // server has been posted to the main looper and shown.
        for (int i = 0; i < 100 && name.getText().length() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // A login is present, so unlike the signed-out test the account section is shown.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.settings_account).getVisibility());
        assertEquals("山田太郎", name.getText().toString());
        assertEquals(AccountManagementActivity.class.getName(), opened(settings, R.id.settings_account_management));
        assertEquals(DeleteIdActivity.class.getName(), opened(settings, R.id.settings_delete_id));

        settings.findViewById(R.id.settings_logout).performClick();
        ShadowLooper.idleMainLooper();
        // The logout confirmation is a dialog fragment tagged logout. It is found after idling
        // lets the fragment transaction run.
        Dialog dialog = ((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("logout")).getDialog();
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming starts the activity named by the SDK constant LOGOUT_ACTIVITY.
        assertEquals(YJLoginManager.LOGOUT_ACTIVITY, shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInWithAnExpiredTokenWhoseRefreshIsRefusedTheLoginStartsAgain() throws Exception {
        // Points user info at loopback port 1, where this test starts no server.
        YJLoginManager.userInfoEndpoint = "http://127.0.0.1:1/userinfo";
        AccountSecretStore.instance = null;
        AccountSecretStore.getInstance().saveTokens(RuntimeEnvironment.getApplication(), "expired-user",
                new AuthToken(System.currentTimeMillis() / 1000 - 100, "expired-access", "refused-refresh"));
        AccountSecretStore.getInstance().saveCurrentUserId(RuntimeEnvironment.getApplication(), "expired-user");
        // try-with-resources closes the endpoint even when an assertion fails. Its one reply is a
        // 400 with invalid_grant, the refusal.
        try (LoopbackTokenEndpoint token = LoopbackTokenEndpoint.serveOnce(400, "{\"error\":\"invalid_grant\"}")) {
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            Intent next = null;
            // Polls up to 100 rounds of 50 ms for the first activity started after the refusal.
            for (int i = 0; i < 100 && next == null; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
                next = shadowOf(settings).getNextStartedActivity();
            }
            assertEquals(OneTapLoginViewActivity.class.getName(), next.getComponent().getClassName());
            // The first request shows the saved refresh token was tried before the login was
            // started again.
            assertTrue(token.requests.get(0).contains("refresh_token=refused-refresh"));
        }
    }
}
