/*
 * Drives NetworkConnectivity in background mode through the JobScheduler. The SDK is set up once,
 * logPeriodic is called first without and then with the background location grant, the jobs are
 * wiped and rebuilt by the boot receiver, and stopLogPeriodic removes them again.
 */
package jp.co.lorrara.networkreachability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.lorrara.networkreachability.receiver.RestartServiceReceiver;

/**
 * Background mode: periodic logging is a pair of persisted jobs, put back after a reboot that lost
 * them, and removed by stopLogPeriodic; without the background location grant nothing is
 * scheduled.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundSchedulingTest {

    @Test
    public void periodicLogging_isScheduledAsJobs_restoredAfterBoot_andStopped() {
        Application app = RuntimeEnvironment.getApplication();
        // Only coarse location is granted at first, so the first logPeriodic call meets the case
        // with no background grant.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        NetworkConnectivity.initializeSdk(app, new NetworkConnectivity.Configuration(
                NetworkConnectivity.LoggingType.Both, NetworkConnectivity.GroundType.Background));

        NetworkConnectivity.logPeriodic(30);
        // Without ACCESS_BACKGROUND_LOCATION no job is scheduled at all.
        assertNull(jobs.getPendingJob(889001));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        NetworkConnectivity.logPeriodic(30);
        JobInfo network = jobs.getPendingJob(889001);
        JobInfo throughput = jobs.getPendingJob(889003);
        assertNotNull(network);
        assertNotNull(throughput);
        assertEquals("ACTION_NOTIFICATION_ALARM_NETWORK", network.getExtras().getString("ACTION_KEY"));
        assertEquals("ACTION_NOTIFICATION_ALARM_THROUGHPUT", throughput.getExtras().getString("ACTION_KEY"));
        // The default 30 minute interval: network one minute earlier, throughput one minute later.
        assertEquals(29 * 60 * 1000L, network.getIntervalMillis());
        assertEquals(31 * 60 * 1000L, throughput.getIntervalMillis());

        // cancelAll wipes the jobs as a reboot that lost them would, so the receiver must schedule
        // both again.
        jobs.cancelAll();
        new RestartServiceReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNotNull(jobs.getPendingJob(889001));
        assertNotNull(jobs.getPendingJob(889003));

        // stopLogPeriodic removes both jobs, not just one.
        NetworkConnectivity.stopLogPeriodic();
        assertNull(jobs.getPendingJob(889001));
        assertNull(jobs.getPendingJob(889003));
    }
}
