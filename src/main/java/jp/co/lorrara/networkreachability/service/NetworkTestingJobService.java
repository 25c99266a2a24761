/*
 * Runs the scheduled network and throughput tests as JobScheduler jobs. onStartJob reads the
 * action from the job extras and checks location permission. It refuses while another job is
 * tracked and, for network alarms, enforces a per-session run limit before starting a
 * NetworkTestProcess. Each started job is kept in runningJobs as a pair of its parameters and its
 * process. When the process reports through onResult, the matching pair is dropped and jobFinished
 * tells the system the work is done; onStopJob and onDestroy stop processes still running.
 */
package jp.co.lorrara.networkreachability.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;

import jp.co.lorrara.networkreachability.process.NetworkTestProcess;
import jp.co.lorrara.networkreachability.process.ResultCallback;
import jp.co.lorrara.networkreachability.utils.AppPrefs;
import jp.co.lorrara.networkreachability.utils.DebugLog;
import jp.co.lorrara.networkreachability.utils.LocationPermissions;
import jp.co.lorrara.networkreachability.utils.PrefsWrapper;

public class NetworkTestingJobService extends JobService implements ResultCallback {

    private static final String TAG = "NetworkTestingJobService";

    /**
     * Pairs each job's parameters with the test it started, so onResult can find which
     * JobParameters to finish and onStopJob which process to stop; this class adds only when the
     * list is empty, so it holds at most one pair from here.
     */
    public final ArrayList<Pair<JobParameters, NetworkTestProcess>> runningJobs = new ArrayList<>();

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops each tracked test that is still running before the service goes away, then clears
        // the list so no pair outlives the instance.
        Iterator<Pair<JobParameters, NetworkTestProcess>> iterator = runningJobs.iterator();
        while (iterator.hasNext()) {
            Pair<JobParameters, NetworkTestProcess> pair = iterator.next();
            NetworkTestProcess item = pair.second;
            if (item != null && item.running.get()) {
                item.stop(false);
            }
        }
        runningJobs.clear();
        DebugLog.logInfo(TAG, "onDestroy");
    }

    @Override
    public final boolean onStartJob(JobParameters params) {
        DebugLog.logInfo(TAG, "onStartJob");
        // ServiceScheduler.scheduleJob stores the action under this key; it is handed to
        // NetworkTestProcess and decides whether the session limit below applies.
        String action = params.getExtras().getString("ACTION_KEY");
        if (!LocationPermissions.hasLocationPermission(NetworkTestingJobService.this)) {
            DebugLog.logWarning(TAG, "BackgroundLogging permission(ACCESS_BACKGROUND_LOCATION ACCESS_COARSE_LOCATION) denied...");
            // Returning false tells the system this job has no work in progress, so no jobFinished
            // call is expected for this run.
            return false;
        }
        if (!runningJobs.isEmpty()) {
            //すでに同じJobが実行中であったら抜ける。
            DebugLog.logInfo(TAG, "Another job is running...SKIP");
            return false;
        }
        if ("ACTION_NOTIFICATION_ALARM_NETWORK".equals(action)) {
            Context applicationContext = getApplicationContext();
            if (AppPrefs.isSessionExpired(applicationContext)) {
                //セッションが切れているのでカウントをリセット
                final PrefsWrapper prefs = new PrefsWrapper(applicationContext);
                prefs.putInt("pref_key_maxbackground_in_onesession", 1);
            } else {
                //同一セッション内の呼び出し
                final PrefsWrapper prefs = new PrefsWrapper(applicationContext);
                // Count of background network runs in the current session, 0 when never stored; a
                // read of 60 stores 61 and proceeds, the next read of 61 exceeds the limit and is
                // skipped, so a session allows the runs that store 1 through 61.
                int count = prefs.preferences.getInt("pref_key_maxbackground_in_onesession", 0);
                if (count > 60) {
                    DebugLog.logInfo(TAG, "Background logging is skipped");
                    return false;
                } else {
                    count++;
                    final Context applicationContext2 = getApplicationContext();
                    final PrefsWrapper prefs2 = new PrefsWrapper(applicationContext2);
                    prefs2.putInt("pref_key_maxbackground_in_onesession", count);
                    DebugLog.logInfo(TAG, "Background logging times in one session:" + count);
                }
            }
        }
        NetworkTestProcess networkTestProcess = new NetworkTestProcess(getApplicationContext(), this, action);
        runningJobs.add(Pair.create(params, networkTestProcess));
        networkTestProcess.startTasks();
        // Returning true keeps the job active after this call until onResult calls jobFinished or
        // the system calls onStopJob.
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        //サービスがOSによって強制的に終了させられるとき、または job の制約が満たされなくなったときに呼ばれる。
        //true を返すと、onStartJobが再度呼ばれる。
        //falseを返すと、トライしない。
        DebugLog.logInfo(TAG, "onStopJob");
        Pair<JobParameters, NetworkTestProcess> pair = null;
        NetworkTestProcess process = null;
        Iterator<Pair<JobParameters, NetworkTestProcess>> iterator = runningJobs.iterator();
        while (iterator.hasNext()) {
            Pair<JobParameters, NetworkTestProcess> tmppair = iterator.next();
            JobParameters item = tmppair.first;
            if (item.getJobId() == params.getJobId()) {
                pair = tmppair;
            }
        }
        if (pair != null) {
            process = pair.second;
        }
        if (process != null) {
            if (process.running.get()) {
                process.stop(false);
                //リストから削除
                runningJobs.remove(pair);
            }
        }
        return false;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        DebugLog.initialize(getApplicationContext());
        DebugLog.logInfo(TAG, "onCreate");
    }

    @Override
    public final void onResult(int command) {
        Pair<JobParameters, NetworkTestProcess> pair = null;
        JobParameters param = null;
        Iterator<Pair<JobParameters, NetworkTestProcess>> iterator = runningJobs.iterator();
        while (iterator.hasNext()) {
            Pair<JobParameters, NetworkTestProcess> tmppair = iterator.next();
            NetworkTestProcess item = tmppair.second;
            // The process's token identifies which job reported, so the command passed to onResult
            // must equal it for that job to be finished.
            if (item.token == command) {
                pair = tmppair;
            }
        }
        if (pair != null) {
            param = pair.first;
        }
        if (param != null) {
            runningJobs.remove(pair);
            // false asks the system not to reschedule this run; the periodic job still fires at
            // its next interval.
            jobFinished(param, false);
        }
    }
}
