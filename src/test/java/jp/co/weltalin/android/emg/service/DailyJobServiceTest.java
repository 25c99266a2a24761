/*
 * Runs the daily job service once under Robolectric and checks three effects. A file planted in
 * the app's cache directory must be deleted, and a positive time must be stored under the "cache"
 * key of the "updateTime" preferences. The job must also report itself finished with no
 * reschedule.
 */
package jp.co.weltalin.android.emg.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The daily job clears a cache older than 30 days and, with a fresh type list, finishes at once. */
@RunWith(RobolectricTestRunner.class)
public class DailyJobServiceTest {

    @Test
    public void dailyRunClearsTheOldCacheAndFinishes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File cached = new File(app.getCacheDir(), "old.tmp");
        assertTrue(cached.createNewFile());
        SharedPreferences updateTime = app.getSharedPreferences("updateTime", Context.MODE_MULTI_PROCESS);
        // The type list was fetched just now, so no download starts.
        updateTime.edit().putLong("typeList", System.currentTimeMillis()).commit();

        DailyJobService service = Robolectric.setupService(DailyJobService.class);
        // True from onStartJob means the work may continue past the call; the shadow's finished
        // flag checked below shows jobFinished was still called before the assertions run.
        assertTrue(service.onStartJob(null));

        assertFalse(cached.exists());
        assertTrue(updateTime.getLong("cache", 0L) > 0L);
        assertTrue(shadowOf(service).getIsJobFinished());
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
    }
}
