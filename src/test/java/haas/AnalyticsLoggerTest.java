/*
 * Fills one map with two push types' entries through addEventStatus. Keys are "s_" plus the type,
 * with suffixes t, v and m for window, volume and manner. emg1 gets a stored window and eew gets
 * an empty store, which covers both window branches.
 */
package haas;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/**
 * The daily job's settings log. Each push type is logged with its level, its notification
 * time window ("all" when none is set), its volume and its manner mode, the last two from the
 * type's stored defaults.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsLoggerTest {
    @Test
    public void eventStatusCarriesTimeWindowVolumeAndManner() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore window = new PreferenceStore(context, "push_time_setting_emg1");
        // commit is synchronous, so the window is stored before PushTimeSetting reads it. 22:00 to
        // 06:30 crosses midnight.
        window.preferences.edit().putBoolean("push_time_setting_is_set", true)
                .putInt("push_time_setting_starttime_hour", 22).putInt("push_time_setting_starttime_min", 0)
                .putInt("push_time_setting_endtime_hour", 6).putInt("push_time_setting_endtime_min", 30).commit();
        // Both calls share one map; the type prefix keeps their keys apart.
        HashMap<String, String> log = new HashMap<>();

        AnalyticsLogger.addEventStatus("emg1", 2, new PushTimeSetting(window), new MelodySettings(context, "emg1"), log);
        AnalyticsLogger.addEventStatus("eew", 2, new PushTimeSetting(new PreferenceStore(context, "push_time_setting_eew")), new MelodySettings(context, "eew"), log);

        assertEquals("2", log.get("s_emg1"));
        // A zero minute prints as "00", so each end reads as hours and two-digit minutes joined by
        // "_".
        assertEquals("22:00_06:30", log.get("s_emg1t"));
        assertEquals("3", log.get("s_emg1v"));
        assertEquals("off", log.get("s_emg1m"));
        // The eew store holds no is_set flag, so its window is "all".
        assertEquals("all", log.get("s_eewt"));
        assertEquals("5", log.get("s_eewv"));
        assertEquals("on", log.get("s_eewm"));
    }
}
