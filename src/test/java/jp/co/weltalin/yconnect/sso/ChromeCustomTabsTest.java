package jp.co.weltalin.yconnect.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import haas.CustomTabsHelper;

/**
 * J11 (account management): an account page opens in a Custom Tab of a Chrome channel through
 * ChromeCustomTabsActivity, which binds the browser's Custom Tabs service first and closes once
 * the user comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class ChromeCustomTabsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CustomTabsHelper.cachedPackage = null;
        CustomTabsHelper.instance = null;
    }

    /**
     * Chrome's Custom Tabs service, bound through the shadow. The package look-up itself
     * (PackageManager.queryIntentServices) can't run under these tests: Robolectric's shadow of it
     * needs Guava's stream collectors, and the build resolves Guava to 31.1-android.
     */
    private void installTabsService(String packageName) {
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
        shadowOf(Looper.getMainLooper()).idle();

        Intent tab = shadowOf(app).getNextStartedActivity();
        assertNotNull(tab);
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("com.android.chrome", tab.getPackage());
        assertEquals(Uri.parse("https://account.example/devices"), tab.getData());
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));

        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }
}
