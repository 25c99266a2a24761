/*
 * Sends the boot broadcast to the app and looks up the job the manifest's receiver schedules. It
 * does this first before and then after the tutorial's done screen has run, and expects the daily
 * job only the second time.
 */
package jp.co.weltalin.android.emg.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.weltalin.android.emg.service.DailyJobService;
import jp.co.weltalin.android.emg.ui.tutorial.WelcomeDoneActivity;

/** A boot broadcast to the manifest's receiver schedules the daily job, once the tutorial is done. */
@RunWith(RobolectricTestRunner.class)
public class BootScheduleTest {

    /**
     * Boot broadcasts reach receivers on the main looper, so it is idled before the scheduler is
     * asked. getPendingJob returns null when no job has that id.
     */
    private static JobInfo bootAndFindDailyJob(Application app) {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        return app.getSystemService(JobScheduler.class).getPendingJob(DailyJobService.JOB_ID);
    }

    @Test
    public void bootSchedulesTheDailyJobOnlyAfterTheTutorial() {
        Application app = RuntimeEnvironment.getApplication();
        // Before the tutorial was finished, boot schedules nothing.
        assertNull(bootAndFindDailyJob(app));

        // The tutorial's done screen stores it as finished (welcome/is_update_looked).
        Robolectric.buildActivity(WelcomeDoneActivity.class).setup();
        // The done screen's setup has stored the tutorial as finished, so this boot must find a
        // scheduled job.
        JobInfo job = bootAndFindDailyJob(app);
        assertEquals(DailyJobService.class.getName(), job.getService().getClassName());
        assertTrue(job.isPersisted());
        // 7200000 ms is two hours; the job repeats at that interval, is kept across reboots and
        // needs a network of any kind.
        assertEquals(7200000L, job.getIntervalMillis());
        assertEquals(JobInfo.NETWORK_TYPE_ANY, job.getNetworkType());
    }
}
