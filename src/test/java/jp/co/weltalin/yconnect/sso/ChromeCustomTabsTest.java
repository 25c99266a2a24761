package jp.co.weltalin.yconnect.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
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
    private static final String SERVICE_ACTION = "android.support.customtabs.action.CustomTabsService";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CustomTabsHelper.cachedPackage = null;
        CustomTabsHelper.instance = null;
    }

    private void installTabsService(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = packageName;
        info.serviceInfo.name = packageName + ".TabsService";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(SERVICE_ACTION), info);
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

    @Test
    public void onlyChromeChannelsAreTakenAndNoTabOpensWithoutOne() {
        installTabsService("org.example.browser");
        assertNull(CustomTabsHelper.findCustomTabsPackage(app));

        Intent start = new Intent(app, ChromeCustomTabsActivity.class)
                .putExtra(ChromeCustomTabsActivity.EXTRA_URL, "https://account.example/devices");
        ActivityController<ChromeCustomTabsActivity> controller =
                Robolectric.buildActivity(ChromeCustomTabsActivity.class, start).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());

        installTabsService("com.chrome.beta");
        assertEquals("com.chrome.beta", CustomTabsHelper.findCustomTabsPackage(app));
    }
}
