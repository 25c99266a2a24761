package jp.co.weltalin.android.emg.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.weltalin.android.emg.service.DailyJobService;

/** J12: a boot broadcast to the manifest's receiver schedules the daily job, once the update lock is passed. */
@RunWith(RobolectricTestRunner.class)
public class BootScheduleTest {

    private static JobInfo bootAndFindDailyJob(Application app) {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        return app.getSystemService(JobScheduler.class).getPendingJob(DailyJobService.JOB_ID);
    }

    @Test
    public void bootSchedulesTheDailyJobOnlyAfterTheUpdateLock() {
        Application app = RuntimeEnvironment.getApplication();
        // Before the update notice was seen, boot schedules nothing.
        assertNull(bootAndFindDailyJob(app));

        app.getSharedPreferences("welcome", Context.MODE_MULTI_PROCESS).edit().putBoolean("is_update_looked", true).commit();
        JobInfo job = bootAndFindDailyJob(app);
        assertEquals(DailyJobService.class.getName(), job.getService().getClassName());
        assertTrue(job.isPersisted());
        assertEquals(7200000L, job.getIntervalMillis());
        assertEquals(JobInfo.NETWORK_TYPE_ANY, job.getNetworkType());
    }
}
