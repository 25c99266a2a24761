/*
 * Starts the manifest's launcher activity under Robolectric and reads which screen it routes to
 * for the stored first-run state. The static startAndRoute drives the looper and real time until
 * the launcher finishes, and the tutorial chain's tests reuse it. Cases covered are a fresh
 * install, a stored area with the tutorial-done flag, and finishing the tutorial from the base
 * activity. Others are how launch extras are passed on, and a splash download served locally whose
 * token and type list must be stored before routing.
 */
package jp.co.weltalin.android.emg.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import haas.EmgDataAccess;
import haas.TypeListUpdateTask;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import jp.co.weltalin.android.emg.utils.BousaiApplicationBase;

/** The app's start: the manifest's application and launcher, routed by the first-run state. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private Intent launcherIntent(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails with a message, rather than a later null dereference, if the manifest names no
        // launcher.
        assertNotNull("the manifest names a launcher", intent);
        return intent;
    }

    /** Starts the launcher named by the manifest and returns the screen it opens. */
    private Intent startLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BousaiApplicationBase);
        Intent launch = launcherIntent(app);
        // The launcher must be the splash activity that startAndRoute builds.
        assertEquals(TopActivity.class.getName(), launch.getComponent().getClassName());
        startAndRoute(launch);
        // The routed screen is read from the application's record of started activities.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Starts the launcher and waits until its splash's type-list download has ended and it has routed. */
    public static TopActivity startAndRoute(Intent launch) {
        TopActivity top = Robolectric.buildActivity(TopActivity.class, launch).setup().get();
        // At most 500 rounds, each advancing the main looper's clock 10 ms (5 s in all) and
        // sleeping 2 ms of real time so a download thread can progress. The wait stops as soon as
        // the splash finishes.
        for (int i = 0; i < 500 && !top.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, and the assertion below then decides.
                break;
            }
        }
        assertTrue("the splash routed", top.isFinishing());
        return top;
    }

    @Test
    public void firstRunOpensTheEntranceTutorial() {
        Intent next = startLauncher();
        assertEquals("jp.co.weltalin.android.emg.ui.tutorial.EntranceTutorialActivity", next.getComponent().getClassName());
    }

    @Test
    public void afterTheTutorialWithAnAreaTheHomeOpens() {
        Context context = RuntimeEnvironment.getApplication();
        // An area in slot 0 plus the tutorial-done flag form the state this test expects to route
        // home.
        context.getSharedPreferences("userSettings", Context.MODE_MULTI_PROCESS).edit()
                .putString("area_jis_0", "13101").putString("area_name_0", "千代田区").commit();
        context.getSharedPreferences(BaseActivity.PREFS_WELCOME, Context.MODE_MULTI_PROCESS).edit()
                .putBoolean(BaseActivity.KEY_TUTORIAL_DONE, true).commit();
        Intent next = startLauncher();
        assertEquals(AreaEventActivity.class.getName(), next.getComponent().getClassName());
        try (ActivityController<AreaEventActivity> c = Robolectric.buildActivity(AreaEventActivity.class, next).setup()) {
            assertNotNull(c.get().findViewById(jp.co.weltalin.android.emg.R.id.fragmentContainerView));
        }
    }

    @Test
    public void finishingTheTutorialOpensHomeAndLaterStartsSkipIt() {
        Application app = RuntimeEnvironment.getApplication();
        try (ActivityController<BaseActivity> c = Robolectric.buildActivity(BaseActivity.class).setup()) {
            // Called on a bare base activity: finishing the tutorial must close it, open home and
            // set the flag that startLauncher then honours.
            c.get().finishTutorial();
            assertTrue(c.get().isFinishing());
        }
        assertEquals(AreaEventActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(haas.CommonUtils2.isUpdateLooked(app));
        assertEquals(AreaEventActivity.class.getName(), startLauncher().getComponent().getClassName());
    }

    @Test
    public void theLauncherHandsItsExtrasToHomeOnly() {
        Application app = RuntimeEnvironment.getApplication();
        // The same intent, with its extra, is launched twice: before and after the tutorial is
        // marked done.
        Intent launch = launcherIntent(app).putExtra("notificationId", 7);
        // Before the tutorial the extras stay behind.
        startAndRoute(launch);
        assertFalse(shadowOf(app).getNextStartedActivity().hasExtra("notificationId"));
        app.getSharedPreferences(BaseActivity.PREFS_WELCOME, Context.MODE_MULTI_PROCESS).edit()
                .putBoolean(BaseActivity.KEY_TUTORIAL_DONE, true).commit();
        startAndRoute(launch);
        assertEquals(7, shadowOf(app).getNextStartedActivity().getIntExtra("notificationId", 0));
    }
    @Test
    public void theSplashStoresTheDownloadedTypeListBeforeItRoutes() throws Exception {
        // One type "eq" and a token; the list's other fields are present but empty.
        String list = "{\"TypeList\": {\"Token\": \"tok-1\", \"Type\": [{\"Type\": \"eq\", \"Name\": \"地震\","
                + " \"EventTimeSuffix\": \"\", \"Descript\": \"\", \"DescriptUrl\": \"\", \"AlertJisLength\": 5,"
                + " \"Start\": \"2026-01-01 00:00:00\", \"Update\": \"2026-01-01 00:00:00\", \"Image\": {\"Url\": \"\"},"
                + " \"Image2x\": {\"Url\": \"\"}, \"ListImage\": {\"Url\": \"\"}, \"ListImage2x\": {\"Url\": \"\"}, \"Level\": []}]}}";
        // Loopback address, with port 0 picking a free port that the URL below reads back.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/types", exchange -> {
            byte[] body = list.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            // sendResponseHeaders was given the body's exact length, so writing it in full and
            // closing the exchange ends the response.
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // The splash's download reads this static address; it is reset in finally so later
            // tests do not reach the stopped server.
            TypeListUpdateTask.typeListUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/types";
            assertEquals("jp.co.weltalin.android.emg.ui.tutorial.EntranceTutorialActivity", startLauncher().getComponent().getClassName());
        } finally {
            TypeListUpdateTask.typeListUrl = "";
            server.stop(0);
        }
        Context context = RuntimeEnvironment.getApplication();
        // Read after the server has stopped: the token and the category were stored before the
        // splash routed.
        assertEquals("tok-1", context.getSharedPreferences("common", Context.MODE_MULTI_PROCESS).getString("PREFERENCE_COMMON_API_TOKEN", null));
        assertEquals("eq", EmgDataAccess.loadCategories().get(0).type);
    }
}
