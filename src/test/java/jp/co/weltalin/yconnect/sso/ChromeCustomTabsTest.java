/*
 * Exercises three account-management flows under Robolectric, with the browser's Custom Tabs
 * service registered through the shadow application. The first opens a page in a tab, the second
 * starts the zero-tap login in a tab and completes it from the redirect, and the third starts FIDO
 * registration from the management screen. CustomTabsHelper's static package cache and instance
 * are cleared before each test, and installTabsService then fills the cache directly. The zero-tap
 * test also installs the browser as a package, answers the code exchange from a local token
 * endpoint, and restores the static token endpoint in a finally block.
 */
package jp.co.weltalin.yconnect.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;

import haas.AccountSecretStore;
import haas.CustomTabsHelper;
import jp.co.weltalin.android.emg.application.BousaiApplication;
import jp.co.weltalin.yconnect.LoopbackTokenEndpoint;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sso.fido.FidoRegisterActivity;
import jp.co.weltalin.yconnect.sso.fido.FidoSignActivity;
import jp.co.weltalin.yconnect.sso.fido.FidoSignError;
import jp.co.weltalin.yconnect.sso.fido.FidoSignException;

/**
 * Account management: an account page opens in a Custom Tab of a Chrome channel through
 * ChromeCustomTabsActivity, which binds the browser's Custom Tabs service first and closes once
 * the user comes back. The zero-tap login opens the authorization (with the login settings that
 * the app's start set) in such a tab; the sign-in server's redirect to the app reaches the login's
 * redirect screen, which stores the login (the token endpoint a loopback stand-in). On a device
 * without a credential, account management's setting button starts the registration.
 */
@RunWith(RobolectricTestRunner.class)
public class ChromeCustomTabsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both statics survive between tests in one JVM; clearing them lets each test choose its
        // own browser package.
        CustomTabsHelper.cachedPackage = null;
        CustomTabsHelper.instance = null;
    }

    /**
     * Chrome's Custom Tabs service, bound through the shadow. The package look-up itself
     * (PackageManager.queryIntentServices) can't run under these tests: Robolectric's shadow of it
     * needs Guava's stream collectors, and the build resolves Guava to 31.1-android.
     */
    private void installTabsService(String packageName) {
        // With the cache filled, the helper takes this package as the browser. Binding to the
        // package's TabsService component succeeds because the shadow returns the given Binder for
        // exactly that component name.
        CustomTabsHelper.cachedPackage = packageName;
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(packageName, packageName + ".TabsService"), new Binder());
    }

    @Test
    public void opensThePageInChromeAndClosesOnReturn() {
        installTabsService("com.android.chrome");
        Intent start = new Intent(app, ChromeCustomTabsActivity.class)
                .putExtra(ChromeCustomTabsActivity.EXTRA_URL, "https://account.example/devices");
        ActivityController<ChromeCustomTabsActivity> controller =
                Robolectric.buildActivity(ChromeCustomTabsActivity.class, start).setup();
        // Idling lets the service binding complete before the launched tab Intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent tab = shadowOf(app).getNextStartedActivity();
        assertNotNull(tab);
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("com.android.chrome", tab.getPackage());
        assertEquals(Uri.parse("https://account.example/devices"), tab.getData());
        // The session extra shows the tab was opened with a Custom Tabs session, which the client
        // only gets after the service is bound.
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));

        // The pause stands for the tab covering the activity and the resume for the user coming
        // back; after that pair the activity must be finishing.
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void zeroTapLoginOpensTheTabAndItsRedirectStoresTheLogin() throws Exception {
        installTabsService("com.android.chrome");
        // Besides the cached tabs package, the browser gets a package entry with a versionName, so
        // look-ups of its package info find it.
        PackageInfo chrome = new PackageInfo();
        chrome.packageName = "com.android.chrome";
        chrome.versionName = "120.0";
        shadowOf(app.getPackageManager()).installPackage(chrome);
        // This is the starter in this test's package, not the redirect receiver of the same simple
        // name in the chrome subpackage used below.
        Robolectric.buildActivity(ChromeZeroTapLoginActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // The tab asks for the login with the client id and redirect URI that the app's start set.
        Uri auth = shadowOf(app).getNextStartedActivity().getData();
        assertEquals(BousaiApplication.loginClientId, auth.getQueryParameter("client_id"));
        assertEquals(BousaiApplication.loginRedirectUri, auth.getQueryParameter("redirect_uri"));

        // The sign-in server answers with a redirect to the app, which its redirect screen receives.
        String claims = "{\"iss\":\"https://issuer.example\",\"sub\":\"tabuser\",\"aud\":\"\",\"nonce\":\""
                + auth.getQueryParameter("nonce") + "\",\"yid\":\"tabuser\",\"exp\":4102444800,\"iat\":1700000000}";
        String idToken = "e30." + Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING) + ".sig";
        // The redirect reuses the authorization's own redirect_uri plus a fragment and carries
        // CATEGORY_BROWSABLE, as a browser sends it, so the manifest's intent filter can match it.
        Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse(auth.getQueryParameter("redirect_uri")
                + "#code=tab-code&id_token=" + idToken)).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving through the package manager checks that the manifest routes the redirect to
        // the chrome subpackage's activity.
        ActivityInfo receiver = app.getPackageManager().resolveActivity(redirect, 0).activityInfo;
        assertEquals(jp.co.weltalin.yconnect.sso.chrome.ChromeZeroTapLoginActivity.class.getName(), receiver.name);
        // Dropped before the redirect screen runs, so the login is stored in a store created
        // within this test; the asserts after the try read it back through getInstance().
        AccountSecretStore.instance = null;
        try (LoopbackTokenEndpoint server = LoopbackTokenEndpoint.serveOnce(200,
                "{\"access_token\":\"tab-access\",\"expires_in\":3600,\"id_token\":\"" + idToken + "\"}")) {
            ActivityController<jp.co.weltalin.yconnect.sso.chrome.ChromeZeroTapLoginActivity> back = Robolectric.buildActivity(
                    jp.co.weltalin.yconnect.sso.chrome.ChromeZeroTapLoginActivity.class, redirect).setup();
            // Same bounded wait as elsewhere: up to 100 rounds of 50 ms, idling the main looper
            // each time until the screen finishes.
            for (int i = 0; i < 100 && !back.get().isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(back.get().isFinishing());
            assertTrue(server.requests.get(0).contains("code=tab-code"));
        } finally {
            // Restored in finally, so a failed assertion inside the try does not leave later tests
            // posting to the closed local server.
            YJLoginManager.tokenEndpoint = YJLoginManager.BASE_URL + "/token";
        }
        assertEquals("tab-access", YJLoginManager.getInstance().getCurrentAccessToken(app));
        assertEquals("tabuser", AccountSecretStore.getInstance().getCurrentUserId(app));
        // Dropped again, so the login stored here does not reach later tests through the
        // singleton.
        AccountSecretStore.instance = null;
    }

    @Test
    public void accountManagementOnAnUnregisteredDeviceStartsRegistrationFromItsSettingButton() {
        // Setting the screen up runs its sign check, which starts FidoSignActivity for a result;
        // Robolectric does not run it, so the test answers by hand.
        AccountManagementActivity management = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
        // The sign check at the start finds no credential on this device: the status is unregistered.
        ShadowActivity.IntentForResult check = shadowOf(management).getNextStartedActivityForResult();
        assertEquals(FidoSignActivity.class.getName(), check.intent.getComponent().getClassName());
        // The answer is a LoginResult.Failure wrapping INVALID_FIDO_CREDENTIAL under the
        // LoginResult extra key, and it must leave the setting button visible.
        shadowOf(management).receiveResult(check.intent, android.app.Activity.RESULT_OK, new Intent().putExtra(
                "jp.co.weltalin.yconnect.sso.LoginResult",
                new LoginResult.Failure(new FidoSignException(FidoSignError.INVALID_FIDO_CREDENTIAL))));
        Button setting = management.findViewById(jp.co.weltalin.yconnect.sdk.R.id.appsso_button_setting);
        assertEquals(View.VISIBLE, setting.getVisibility());

        // The click must start FidoRegisterActivity for a result, and its request code is checked
        // as 101.
        setting.performClick();
        ShadowActivity.IntentForResult register = shadowOf(management).getNextStartedActivityForResult();
        assertEquals(FidoRegisterActivity.class.getName(), register.intent.getComponent().getClassName());
        assertEquals(101, register.requestCode);
    }
}
