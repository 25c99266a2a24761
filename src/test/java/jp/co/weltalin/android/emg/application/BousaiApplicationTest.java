/*
 * Checks three things about BousaiApplication in a Robolectric app. isForeground follows how many
 * screens are between start and stop. Every way of asking for the application scope gives the same
 * object. onCreate fetches the install referrer from the Play Store service and stores it in the
 * "appinfo" preferences, with the store's side stood up as a stub served through bindService.
 */
package jp.co.weltalin.android.emg.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import jp.co.weltalin.android.emg.view.BaseActivity;

/**
 * The application's foreground state (which the push notifier reads to choose between a
 * full-screen alert and opening the screen), its process-wide scope, and the install referrer its
 * start asks the Play Store for (the daily analytics log sends it).
 */
@RunWith(RobolectricTestRunner.class)
public class BousaiApplicationTest {

    @Test
    public void foregroundFollowsStartedScreens() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(BousaiApplication.isForeground(app));
        // setup drives the screen through create, start and resume, which is enough to count it as
        // started.
        ActivityController<BaseActivity> first = Robolectric.buildActivity(BaseActivity.class).setup();
        assertTrue(BousaiApplication.isForeground(app));
        ActivityController<BaseActivity> second = Robolectric.buildActivity(BaseActivity.class).setup();
        // Foreground stays true while any started screen remains, so stopping one of two keeps it.
        first.pause().stop();
        // One screen is still started.
        assertTrue(BousaiApplication.isForeground(app));
        second.pause().stop();
        assertFalse(BousaiApplication.isForeground(app));
        // A screen's own context answers the same.
        second.start();
        assertTrue(BousaiApplication.isForeground(second.get()));
    }

    @Test
    public void everyCallerGetsTheOneApplicationScope() {
        Application app = RuntimeEnvironment.getApplication();
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The instance getter, both static getters and ApplicationAccess must all return the very
        // same scope object, whether given the application or a screen.
        assertSame(((BousaiApplication) app).getApplicationScope(), BousaiApplication.getApplicationScope(activity));
        assertSame(BousaiApplication.getApplicationScope(app), BousaiApplication.ApplicationAccess.applicationScope(activity));
    }

    /** The Play Store's side of the Install Referrer library's binding (an outside service). */
    static final class PlayStoreReferrerService extends IGetInstallReferrerService.Stub {
        @Override
        public Bundle c(Bundle request) {
            // The answer echoes the requested package name, so the stored value also proves the
            // request named this app.
            Bundle answer = new Bundle();
            answer.putString("install_referrer", "utm_source=test&utm_medium=" + request.getString("package_name"));
            return answer;
        }
    }

    @Test
    public void theStartStoresThePlayStoresInstallReferrer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.versionCode = 80837300;
        // Makes the store package known to the package manager, as it would be on a device with
        // the store present.
        shadowOf(app.getPackageManager()).installPackage(store);
        ComponentName service = new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        String bind = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE";
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        // Registering the component with a filter for the bind action lets a bind intent with that
        // action resolve to it.
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter(bind));
        // Binds with this intent and component reach the stub above in-process, so its c method
        // answers the request.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(bind).setComponent(service), service, new PlayStoreReferrerService());

        // The app's start, as a process with the Play Store present runs it.
        app.onCreate();
        // Runs the queued connection callback and the handling of the reply on the main looper
        // before the preferences are read.
        shadowOf(Looper.getMainLooper()).idle();

        // The stored referrer must equal the stub's answer exactly, so nothing is added or cut on
        // the way.
        assertEquals("utm_source=test&utm_medium=" + app.getPackageName(),
                app.getSharedPreferences("appinfo", Context.MODE_MULTI_PROCESS).getString("referrer", null));
    }
}
