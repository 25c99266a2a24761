package jp.co.weltalin.android.emg.view.register_evacuation_site_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import haas.AccountSecretStore;
import haas.AuthToken;
import haas.LoginCallback;
import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.view.disaster_handbook.DisasterHandbookActivity;
import jp.co.weltalin.android.emg.view.evacuation_site_area_select.FirstActivity;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sso.OneTapLoginViewActivity;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;

/**
 * J6 evacuation sites: the no-site guide, started as the registered sites list starts it. Signed
 * out it shows the login prompt, whose link starts the one-tap login; its search button opens the
 * evacuation area select, back the handbook. A login handed back to the guide goes on to the
 * registered sites list.
 */
@RunWith(RobolectricTestRunner.class)
public class UnregisteredGuideTest {

    @After
    public void tearDown() {
        YJLoginManager.getInstance().notification = null;
        AccountSecretStore.instance = null;
    }

    /** As RegisteredSitesFragment.openUnregisteredScreen starts the guide. */
    private static UnregisteredActivity startGuide() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, UnregisteredActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        UnregisteredActivity guide = Robolectric.buildActivity(UnregisteredActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return guide;
    }

    private static void signIn(String user) {
        Context app = RuntimeEnvironment.getApplication();
        AccountSecretStore store = AccountSecretStore.getInstance();
        store.saveCurrentUserId(app, user);
        store.saveTokens(app, user, new AuthToken(System.currentTimeMillis() / 1000L + 3600L, "guide-access"));
    }

    private static ClickableSpan loginLink(TextView message) {
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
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
        loginLink(message).onClick(message);
        Intent login = shadowOf(guide).getNextStartedActivity();
        assertEquals(OneTapLoginViewActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(YJLoginManager.getInstance().getNotification().listener instanceof LoginCallback);

        guide.findViewById(R.id.unregistered_guide_search).performClick();
        Intent search = shadowOf(guide).getNextStartedActivity();
        assertEquals(FirstActivity.class.getName(), search.getComponent().getClassName());
        assertTrue((search.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);

        // Back goes to the handbook (reused, the screens above it closed).
        guide.getOnBackPressedDispatcher().onBackPressed();
        Intent back = shadowOf(guide).getNextStartedActivity();
        assertEquals(DisasterHandbookActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void signedInGuideHidesTheLoginPrompt() {
        signIn("guideuser");
        UnregisteredActivity guide = startGuide();

        assertEquals(View.INVISIBLE, guide.findViewById(R.id.unregistered_guide_message).getVisibility());
    }

    @Test
    public void loginHandedBackOpensTheRegisteredSitesList() {
        UnregisteredActivity guide = startGuide();
        TextView message = guide.findViewById(R.id.unregistered_guide_message);
        loginLink(message).onClick(message);
        assertNotNull(shadowOf(guide).getNextStartedActivity());

        // The one-tap login stored the user, then hands its result to the listener the guide registered.
        signIn("guideuser");
        YJLoginManager.getInstance().getNotification().listener.onLoginSuccess(SSOLoginTypeDetail.REQUEST_LOGIN);
        ShadowLooper.idleMainLooper();

        Intent list = shadowOf(guide).getNextStartedActivity();
        assertEquals(RegisteredEvacuationSiteListActivity.class.getName(), list.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        assertNull(shadowOf(guide).getNextStartedActivity());
    }
}
