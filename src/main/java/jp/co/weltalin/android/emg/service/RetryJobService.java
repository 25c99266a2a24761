/*
 * Retries a failed messaging registration as a job and keeps a retry count in the "PREFERENCE_FCM"
 * preferences. If the retry call returns true, the count goes up by one and the job stays open
 * until one of the three callbacks finishes it. If it returns false, the count is reset to zero
 * and the job ends at once.
 */
package jp.co.weltalin.android.emg.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;

import haas.EventTextUtil;
import haas.PrefStore;

public class RetryJobService extends JobService {

    @Override
    public final boolean onStartJob(final JobParameters jobParameters) {
        Context applicationContext = this.getApplicationContext();
        PrefStore prefStore = new PrefStore(applicationContext, "PREFERENCE_FCM");
        if (EventTextUtil.retryFailedRegistration(applicationContext, new EventTextUtil.RegistrationCallback() {
            @Override
            public void onFailed() {
                // Passing true for reschedule lets the job framework run the retry again later.
                RetryJobService.this.jobFinished(jobParameters, true);
            }

            @Override
            public void onRegistered() {
                // A successful registration clears the counter before the job ends without
                // rescheduling.
                prefStore.putInt(0, "PREFERENCE_FCM_RETRY_COUNT");
                RetryJobService.this.jobFinished(jobParameters, false);
            }

            @Override
            public void onSkipped() {
                RetryJobService.this.jobFinished(jobParameters, true);
            }
        }, false, null)) {
            // Example: a stored count of 2 becomes 3, and a missing key reads as 0 and becomes 1.
            prefStore.putInt(1 + prefStore.preferences.getInt("PREFERENCE_FCM_RETRY_COUNT", 0), "PREFERENCE_FCM_RETRY_COUNT");
            return true;
        }
        prefStore.putInt(0, "PREFERENCE_FCM_RETRY_COUNT");
        return false;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        // Requests a reschedule for the stopped run through jobFinished, while the return value of
        // false is what the system reads from onStopJob.
        this.jobFinished(jobParameters, true);
        return false;
    }
}
