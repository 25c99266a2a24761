/*
 * Drives the home screen's bottom tabs through one helper that taps a tab and returns the next
 * activity the application started. Preferences seeded first give the home an area. Setting the
 * tutorial-done flag between taps then changes what the same SETTING tab opens, so the order of
 * the assertions matters.
 */
package jp.co.weltalin.android.emg.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import haas.CommonUtils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.ui.tutorial.EntranceTutorialActivity;
import jp.co.weltalin.android.emg.view.disaster_handbook.DisasterHandbookActivity;
import jp.co.weltalin.android.emg.view.disaster_map.DisasterMapActivity;

/**
 * The bottom navigation under the main screens: before the entrance tutorial is done a tab opens
 * the tutorial; after it, SETTING, NOTEBOOK and MAP open their screens (the map at the shown area).
 */
@RunWith(RobolectricTestRunner.class)
public class BottomNavigationTabsTest {

    /**
     * Lets two seconds of main-looper time pass and zeroes CommonUtils2.lastCheckTime before
     * clicking, so neither timer drops the tap. It then takes the next started intent from the
     * application's queue, which is null if the click started nothing.
     */
    private static Intent tap(AreaEventActivity home, int tab) {
        // Taps within a second of the last one are dropped (the tabs time them by both clocks).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        CommonUtils2.lastCheckTime = 0L;
        home.findViewById(tab).performClick();
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void eachTabOpensItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Area slot 0 gets JIS code 13101, which the map tab later passes on as its jis extra.
        // commit writes at once, so the activity built next reads the values.
        app.getSharedPreferences("userSettings", Context.MODE_MULTI_PROCESS).edit().putInt("locationSettings", 0)
                .putString("area_jis_0", "13101").putString("area_name_0", "千代田区").commit();
        AreaEventActivity home = Robolectric.buildActivity(AreaEventActivity.class).setup().get();
        // The tutorial-done flag is still unset here, so SETTING leads to the entrance tutorial
        // instead of the settings screen.
        assertEquals(EntranceTutorialActivity.class.getName(), tap(home, R.id.setting_button).getComponent().getClassName());

        // The flag is written while the same home instance stays open, so the tabs must read it at
        // click time rather than when the home was built.
        app.getSharedPreferences(BaseActivity.PREFS_WELCOME, Context.MODE_MULTI_PROCESS).edit()
                .putBoolean(BaseActivity.KEY_TUTORIAL_DONE, true).commit();
        assertEquals(SettingsActivity.class.getName(), tap(home, R.id.setting_button).getComponent().getClassName());
        assertEquals(DisasterHandbookActivity.class.getName(), tap(home, R.id.notebook_button).getComponent().getClassName());
        Intent map = tap(home, R.id.map_button);
        assertEquals(DisasterMapActivity.class.getName(), map.getComponent().getClassName());
        // The map intent carries the code stored for area slot 0 above.
        assertEquals("13101", map.getStringExtra("jis"));
    }
}
