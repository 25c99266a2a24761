/*
 * Robolectric tests that drive the tutorial's area step into AreaSettingsActivity, step through
 * its region, prefecture and place lists by matching row names, and confirm the place in the
 * dialog. They then check the stored area, the registration failure flags in PREFERENCE_FCM, the
 * retry job, and that the screen finished with RESULT_OK. chooseAndConfirmChiyoda seeds the area
 * table and returns the screen once it is finishing, or after 10 s. tearDown removes the default
 * FirebaseApp and restores the JVM's uncaught-exception handler, so each test starts from the same
 * state.
 */
package jp.co.weltalin.android.emg.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.google.firebase.FirebaseApp;

import haas.EmgDataAccess;
import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.ui.tutorial.AreaTutorialActivity;
import jp.co.weltalin.android.emg.model.AreaInfo;

/**
 * The area settings screen opens from the tutorial's area step at its region list; a region, then a prefecture, then
 * a place chosen and confirmed is stored as a registered area and handed to the area registration, whose
 * server (a setting, empty here) can't be reached: the retry job is scheduled and the screen closes. On a fresh install
 * the registration first asks the manifest's Firebase for the push token, which fails here: the screen closes too.
 */
@RunWith(RobolectricTestRunner.class)
public class AreaSettingsRegistrationTest {

    @Test
    public void aPlaceChosenThroughRegionAndPrefectureIsStoredAndRegistered() {
        // With all three failure flags false, the device counts as already registered.
        Context app = RuntimeEnvironment.getApplication();
        // A device whose push token and settings were registered before: the area goes straight to the
        // area registration.
        app.getSharedPreferences("PREFERENCE_FCM", Context.MODE_MULTI_PROCESS).edit()
                .putBoolean("PREFERENCE_FCM_REGID_REGISTER_FAILED", false)
                .putBoolean("PREFERENCE_FCM_LEVEL_REGISTER_FAILED", false)
                .putBoolean("PREFERENCE_FCM_AREA_REGISTER_FAILED", false).commit();
        // Returns only after the screen is finishing, or after 10 s; the assertions below then
        // check the outcome.
        AreaSettingsActivity screen = chooseAndConfirmChiyoda();

        // The confirmed place is stored at slot 0.
        assertEquals("13101", app.getSharedPreferences("userSettings", Context.MODE_MULTI_PROCESS).getString("area_jis_0", ""));
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The failed registration sets this flag back to true.
        assertEquals(true, app.getSharedPreferences("PREFERENCE_FCM", Context.MODE_MULTI_PROCESS)
                .getBoolean("PREFERENCE_FCM_AREA_REGISTER_FAILED", false));
        // The retry has to appear as a pending job with id 1003.
        assertNotNull("no registration retry scheduled", jobs.getPendingJob(1003));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /** The JVM-wide handler before the test: Firebase's Crashlytics sets its own in front of it as it starts. */
    private final Thread.UncaughtExceptionHandler handlerBefore = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() {
        // Deletes the default FirebaseApp only if one exists; getInstance throws when none has
        // been initialized.
        if (!FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.getInstance().delete();
        }
        // Restores the handler captured when this test instance was built, undoing both this
        // test's lambda and the one Crashlytics installs.
        Thread.setDefaultUncaughtExceptionHandler(handlerBefore);
    }

    @Test
    public void onAFreshInstallTheAreaWaitsForThePushTokenWhoseRequestFails() {
        Context app = RuntimeEnvironment.getApplication();
        // Crashlytics, started with Firebase, hands an uncaught exception on to the handler it finds (a device's ends
        // the process), or with none ends the process itself: here the JVM's plain printing is the one it finds.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> error.printStackTrace());
        // Robolectric makes the manifest's providers on first use, where a device makes them as the process starts.
        app.getContentResolver().acquireContentProviderClient(app.getPackageName() + ".firebaseinitprovider").close();
        // The token request first asks Firebase's installation service, an address fixed in the library: here it
        // goes to the tests' proxy, a closed loopback port (pom.xml), and fails at once.
        // Nothing registered yet: the area waits for the push token; no Play services answer here, so the
        // request fails and the screen closes with the area kept.
        AreaSettingsActivity screen = chooseAndConfirmChiyoda();

        // The area is kept even though the token request failed.
        assertEquals("13101", app.getSharedPreferences("userSettings", Context.MODE_MULTI_PROCESS).getString("area_jis_0", ""));
        assertTrue(app.getSharedPreferences("PREFERENCE_FCM", Context.MODE_MULTI_PROCESS)
                .getBoolean("PREFERENCE_FCM_AREA_REGISTER_FAILED", false));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /** The area list as the daily job stores it; the tutorial's area step, its area settings and 千代田区 confirmed. */
    private static AreaSettingsActivity chooseAndConfirmChiyoda() {
        // Three places, two in Tokyo and one in Kanagawa; each kana decides the kana header its
        // place is grouped under.
        ArrayList<AreaInfo> places = new ArrayList<>();
        places.add(place("13101", "千代田区", "ちよだく"));
        places.add(place("13102", "中央区", "ちゅうおうく"));
        places.add(place("14100", "横浜市", "よこはまし"));
        EmgDataAccess.replaceAreas(places);
        // The tutorial's area step opens the area settings with its "set area" button.
        AreaTutorialActivity step = Robolectric.buildActivity(AreaTutorialActivity.class).setup().get();
        // The tutorial starts the settings screen for a result, so it is read back with
        // getNextStartedActivityForResult.
        step.findViewById(R.id.set_area_button).performClick();
        Intent opened = shadowOf(step).getNextStartedActivityForResult().intent;
        assertEquals(AreaSettingsActivity.class.getName(), opened.getComponent().getClassName());

        // Built from the tutorial's own intent, so the screen opens as the tutorial's area step
        // would open it.
        AreaSettingsActivity screen = Robolectric.buildActivity(AreaSettingsActivity.class, opened).setup().get();
        idle();
        // Eight rows at the region list, before any region is chosen.
        assertEquals(8, screen.areas.size());
        click(screen, "関東");
        click(screen, "東京都");
        // Only Tokyo's two places are listed; 横浜市 is in Kanagawa.
        assertEquals(2 + 2, screen.areas.size()); // two places under their kana headers
        click(screen, "千代田区");

        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(confirm);
        // The dialog title joins the prefecture with the row's name.
        assertEquals("the row's name with its prefecture", "東京都千代田区", shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Registration can end on another thread, so this loop idles the looper and yields until
        // the screen finishes or 10 s pass.
        for (long end = System.currentTimeMillis() + 10000; !screen.isFinishing() && System.currentTimeMillis() < end; ) {
            idle();
            Thread.yield();
        }
        return screen;
    }

    @Test
    public void withNoAreaListYetAPrefectureSeedsTheTableFromTheBundledList() {
        Context app = RuntimeEnvironment.getApplication();
        // An empty table makes the screen fall back to the bundled list once a prefecture is
        // chosen.
        EmgDataAccess.replaceAreas(new ArrayList<>());
        AreaTutorialActivity step = Robolectric.buildActivity(AreaTutorialActivity.class).setup().get();
        step.findViewById(R.id.set_area_button).performClick();
        Intent opened = shadowOf(step).getNextStartedActivityForResult().intent;
        AreaSettingsActivity screen = Robolectric.buildActivity(AreaSettingsActivity.class, opened).setup().get();
        idle();
        click(screen, "関東");
        click(screen, "東京都");
        // The bundled list (assets/initial/json/areaList.json) has no places; its time is stored.
        assertEquals(0, screen.areas.size());
        // A non-zero time shows the bundled list was taken in, even though it added no places.
        assertTrue(app.getSharedPreferences("updateTime", Context.MODE_MULTI_PROCESS).getLong("area_list", 0L) != 0L);
    }

    private static AreaInfo place(String jis, String name, String kana) {
        AreaInfo info = new AreaInfo();
        info.jis = jis;
        info.name = name;
        info.kana = kana;
        // All places share one coordinate; the tests here do not depend on location.
        info.lat = "35.69";
        info.lon = "139.75";
        return info;
    }

    private static void click(AreaSettingsActivity screen, String name) {
        ListView list = screen.findViewById(R.id.area_list_view);
        // Matches rows by name in adapter order, so the first row with that name wins.
        for (int i = 0; i < screen.areaAdapter.getCount(); i++) {
            if (name.equals(((AreaInfo) screen.areaAdapter.getItem(i)).name)) {
                // performItemClick counts list header views in its position, so the adapter index
                // is shifted by the number of headers.
                list.performItemClick(null, i + list.getHeaderViewsCount(), i);
                idle();
                return;
            }
        }
        // Reports the row count to show which list level the search ran against.
        throw new AssertionError("no row " + name + " in " + screen.areas.size() + " rows");
    }

    private static void idle() {
        // Runs all queued main-looper work without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
