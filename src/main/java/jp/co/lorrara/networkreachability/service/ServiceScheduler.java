/*
 * Schedules, checks and cancels the periodic network and throughput tests. When
 * NetworkUtils.enabled is set, it uses JobScheduler jobs run by NetworkTestingJobService, with ID
 * 889001 for network and 889003 for throughput. Otherwise it sets repeating AlarmManager alarms
 * that start NetworkTestingService with the test action. The network test runs one minute before
 * the configured interval and the throughput test one minute after, so their periods differ by two
 * minutes; preference flags decide which of the two are scheduled.
 */
package jp.co.lorrara.networkreachability.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PersistableBundle;

import java.util.Calendar;

import jp.co.lorrara.networkreachability.utils.AppPrefs;
import jp.co.lorrara.networkreachability.utils.DebugLog;
import jp.co.lorrara.networkreachability.utils.NetworkUtils;
import jp.co.lorrara.networkreachability.utils.PrefsWrapper;

/**
 * JobSchedulerまたはAlarmManagerで定期計測をスケジュールする。
 */
@SuppressWarnings("WeakerAccess")
public abstract class ServiceScheduler {

    public static boolean isScheduled(Context context) {
        // Starts true, so the tests are reported as scheduled on the alarm path or without a
        // JobScheduler; only the pending-job checks can make it false.
        boolean isScheduled = true;
        if (NetworkUtils.enabled) {
            //JobPendingが一つでもスケジュールに存在すれば、true。
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (jobScheduler != null) {
                //Networkテスト
                isScheduled = isJobPending(jobScheduler, 889001);
                if (isScheduled) {
                    //Throughputテストの有無
                    if (AppPrefs.isThroughputTestEnabled(context)) {
                        // The throughput job is checked only when that test is enabled and the
                        // network job is already pending; either missing job gives false.
                        isScheduled = isJobPending(jobScheduler, 889003);
                    }
                }
            }
        }
        return isScheduled;
    }

    public static void scheduleAll(Context context) {
        // Despite the name this is milliseconds, the preference in minutes times 60000: the
        // default 30 gives 1,800,000, so the network period is 1,740,000 (29 min) and the
        // throughput period 1,860,000 (31 min); the product is int arithmetic, exact only up to
        // 35,791 minutes.
        final int intervalMins = new PrefsWrapper(context).preferences.getInt("pref_log_interval_key", 30) * 60 * 1000;
        if (NetworkUtils.enabled) {
            if (new PrefsWrapper(context).preferences.getBoolean("pref_key_enable_network_test", true)) {
                scheduleJob(context, intervalMins - 1 * 60 * 1000L, "ACTION_NOTIFICATION_ALARM_NETWORK", 889001);
            }
            //intervalMins + 1min後に実行
            if (AppPrefs.isThroughputTestEnabled(context)) {
                scheduleJob(context, intervalMins + 1 * 60 * 1000L, "ACTION_NOTIFICATION_ALARM_THROUGHPUT", 889003);
            }
        } else {
            if (new PrefsWrapper(context).preferences.getBoolean("pref_key_enable_network_test", true)) {
                scheduleAlarm(context, intervalMins - 1 * 60 * 1000L, "ACTION_NOTIFICATION_ALARM_NETWORK");
            }
            //intervalMins + 1min後に実行
            if (AppPrefs.isThroughputTestEnabled(context)) {
                scheduleAlarm(context, intervalMins + 1 * 60 * 1000L, "ACTION_NOTIFICATION_ALARM_THROUGHPUT");
            }
        }
    }

    public static void cancelAll(Context context) {
        if (NetworkUtils.enabled) {
            //キャンセル
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (jobScheduler != null) {
                jobScheduler.cancel(889003);
                jobScheduler.cancel(889004);
                jobScheduler.cancel(889001);
                jobScheduler.cancel(889002);
            }
        } else {
            //ネットワークテスト用アラームのキャンセル
            Intent intent = new Intent(context, NetworkTestingService.class);
            intent.setAction("ACTION_NOTIFICATION_ALARM_NETWORK");
            // stopService ends a test already running in the service before its alarm is removed.
            context.stopService(intent);
            // Rebuilt with the same component, action and request code 1 as in scheduleAlarm, so
            // FLAG_NO_CREATE returns that existing PendingIntent, or null if no alarm was set.
            PendingIntent pendingNetwork = PendingIntent.getService(context, 1, intent, PendingIntent.FLAG_NO_CREATE);
            if (pendingNetwork != null) {
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                if (am == null) {
                    DebugLog.logInfo("i", "AlarmManager is null");
                } else {
                    am.cancel(pendingNetwork);
                    pendingNetwork.cancel();
                }
            }
            //スループットテスト用アラームのキャンセル
            Intent intent2 = new Intent(context, NetworkTestingService.class);
            intent2.setAction("ACTION_NOTIFICATION_ALARM_THROUGHPUT");
            context.stopService(intent2);
            PendingIntent pendingThroughput = PendingIntent.getService(context, 1, intent2, PendingIntent.FLAG_NO_CREATE);
            if (pendingThroughput != null) {
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                if (am == null) {
                    DebugLog.logInfo("i", "AlarmManager is null");
                } else {
                    am.cancel(pendingThroughput);
                    pendingThroughput.cancel();
                }
            }
        }
    }

    public static boolean isJobPending(JobScheduler jobScheduler, int jobId) {
        //すでにJobが登録済かをチェック
        boolean scheduled;
        try {
            // getPendingJob gives null when no job has that ID; any exception also counts as not
            // pending, which makes scheduleJob schedule anew.
            scheduled = jobScheduler.getPendingJob(jobId) != null;
        } catch (Exception e) {
            DebugLog.logWarning("i", "ServiceScheduler.java throw a non documented Exception. Catch it and ignore: " + e);
            scheduled = false;
        }
        return scheduled;
    }

    public static void scheduleAlarm(final Context context, long interval, final String action) {
        DebugLog.logInfo("i", "Schedule periodic using AlarmManager");
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am == null) {
            DebugLog.logInfo("i", "AlarmManager is null");
        } else {
            long now = Calendar.getInstance().getTimeInMillis();
            Intent intent = new Intent(context, NetworkTestingService.class);
            intent.setAction(action);
            // Network and throughput alarms share request code 1 but differ in action, so they are
            // separate PendingIntents; FLAG_UPDATE_CURRENT reuses an existing one for the same
            // action.
            PendingIntent pendingIntent = PendingIntent.getService(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            DebugLog.logInfo("i", "scheduleTest:setAndAllowWhileIdle");
            // Inexact repeating wakeup alarm: it first fires about one interval from now, then
            // roughly every interval, and the system may shift each firing.
            am.setInexactRepeating(AlarmManager.RTC_WAKEUP, now + interval, interval, pendingIntent);
        }
    }

    public static void scheduleJob(final Context context, long interval, final String action, int jobId) {
        DebugLog.logInfo("i", "Schedule periodic using JobScheduler");
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler == null) {
            DebugLog.logInfo("i", "JobScheduler is null");
        } else {
            //すでにJobが登録済であったら抜ける。
            boolean scheduled = isJobPending(jobScheduler, jobId);
            if (!scheduled) {
                PersistableBundle extras = new PersistableBundle();
                extras.putString("ACTION_KEY", action);
                ComponentName component = new ComponentName(context, NetworkTestingJobService.class);
                JobInfo jobInfo = new JobInfo.Builder(jobId, component)
                        .setPersisted(true)
                        .setExtras(extras)
                        .setPeriodic(interval, (interval / 10)).build();
                if (jobScheduler.schedule(jobInfo) != JobScheduler.RESULT_SUCCESS) {
                    DebugLog.logWarning("i", "JobScheduler fails to schedule periodic job");
                }
            } else {
                DebugLog.logInfo("i", "Periodic Job already scheduled...");
            }
        }
    }
}
