/*
 * Runs the daily scheduled job. It sends a daily analytics log, clears the app cache directory
 * when the "cache" timestamp in the "updateTime" preferences is old enough, and starts a type-list
 * update when the "typeList" timestamp is old enough. When an update starts, DailyJobCallback
 * receives a JobTask holding this service and the job parameters, so it can close the job once the
 * task is done. Otherwise the job is finished at once.
 */
package jp.co.weltalin.android.emg.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.SharedPreferences;

import haas.AnalyticsLogger;
import haas.CommonUtils2;
import haas.DailyJobCallback;
import haas.TypeListUpdateTask;

import java.io.File;

public class DailyJobService extends JobService {
    /**
     * Default for both timestamp reads, so a missing key counts as time zero and the age check is
     * measured from that.
     */
    public static final int DEFAULT_VALUE = 0;
    /** Id of the periodic job (DailyJobScheduler). */
    public static final int JOB_ID = 1001;

    /** The running job, finished by the type-list callback. */
    public static final class JobTask {
        /**
         * Lets code outside the service call jobFinished on the right job.
         */
        public final DailyJobService service;
        public final JobParameters params;

        public JobTask(DailyJobService service, JobParameters params) {
            this.service = service;
            this.params = params;
        }
    }

    @Override
    public final boolean onStartJob(final JobParameters jobParameters) {
        Context applicationContext = getApplicationContext();
        AnalyticsLogger.sendDailyLog(applicationContext);
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("updateTime", Context.MODE_MULTI_PROCESS);
        long cacheTime = sharedPreferences.getLong("cache", DEFAULT_VALUE);
        // 2592000000 ms is 30 days; it is the age limit handed to CommonUtils2.isExpired for the
        // cache timestamp.
        if (CommonUtils2.isExpired(cacheTime, 2592000000L)) {
            // Any failure while deleting is swallowed, so the timestamp below is still written and
            // the type-list check still runs.
            try {
                File cacheDir = applicationContext.getCacheDir();
                if (cacheDir != null && cacheDir.isDirectory()) {
                    CommonUtils2.deleteRecursively(cacheDir);
                }
            }
            catch (Exception exception) {
            }
            long l2 = System.currentTimeMillis();
            // commit writes synchronously, and the new time starts a fresh 30-day window even if
            // the deletion above failed.
            sharedPreferences.edit().putLong("cache", l2).commit();
        }
        // 86400000 ms is 24 hours. The "typeList" timestamp is only read here and never written by
        // this service.
        if (CommonUtils2.isExpired(sharedPreferences.getLong("typeList", DEFAULT_VALUE), 86400000L)) {
            TypeListUpdateTask task = new TypeListUpdateTask(applicationContext, null);
            task.listener = new DailyJobCallback(task, applicationContext, new JobTask(this, jobParameters));
            task.execute(new Void[0]);
        } else {
            DailyJobService.this.jobFinished(jobParameters, false);
        } 
        // Returning true keeps the job open until jobFinished is called, either in the else branch
        // or from DailyJobCallback after the update task.
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        // Closes the stopped run without asking for a reschedule, and returning false also
        // declines one.
        this.jobFinished(jobParameters, false);
        return false;
    }
}
