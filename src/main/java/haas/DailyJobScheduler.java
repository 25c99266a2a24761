/*
 * Registers DailyJobService with the platform JobScheduler as a periodic job and skips the call
 * when a pending job already has the same id. scheduleDailyJob builds the JobInfo and hands it to
 * scheduleIfAbsent, which checks the pending list before scheduling.
 */
package haas;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import jp.co.weltalin.android.emg.service.DailyJobService;

public final class DailyJobScheduler {

    public static void scheduleDailyJob(Context context) {
        Class<DailyJobService> cls = DailyJobService.class;
        // The job runs every two hours (7,200,000 ms), needs any network, and survives
        // reboot.
        scheduleIfAbsent(cls, context,
                new JobInfo.Builder(DailyJobService.JOB_ID, new ComponentName(context, cls))
                .setRequiresDeviceIdle(false)
                .setPersisted(true)
                .setPeriodic(7200000L)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build());
    }

    /**
     * Jobs are matched by id only, so a pending job with the same id is kept even if its settings
     * differ from jobInfo. When getSystemService returns null, nothing is scheduled.
     */
    public static void scheduleIfAbsent(Class cls, Context context, JobInfo jobInfo) {
        int id = jobInfo.getId();
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
        if (jobScheduler != null) {
            for (JobInfo jobInfo2 : jobScheduler.getAllPendingJobs()) {
                if (jobInfo2.getId() == id) {
                    return;
                }
            }
        }
        JobScheduler jobScheduler2 = (JobScheduler) context.getSystemService("jobscheduler");
        if (jobScheduler2 != null) {
            jobScheduler2.schedule(jobInfo);
        }
    }
}
