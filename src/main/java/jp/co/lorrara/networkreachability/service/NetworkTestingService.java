/*
 * Runs one network or throughput test per service instance when an AlarmManager intent carrying
 * the test's action starts it. onCreate takes a partial wake lock for at most five seconds.
 * onStartCommand checks location permission and the per-session run limit, then starts a
 * NetworkTestProcess with this service as its callback. When the test reports through onResult the
 * service stops itself, and onDestroy stops a still-running test and releases the wake lock. A
 * start without an action ends the service on the next loop turn.
 */
package jp.co.lorrara.networkreachability.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import jp.co.lorrara.networkreachability.process.NetworkTestProcess;
import jp.co.lorrara.networkreachability.process.ResultCallback;
import jp.co.lorrara.networkreachability.utils.AppPrefs;
import jp.co.lorrara.networkreachability.utils.DebugLog;
import jp.co.lorrara.networkreachability.utils.LocationPermissions;
import jp.co.lorrara.networkreachability.utils.PrefsWrapper;

public class NetworkTestingService extends Service implements ResultCallback {

    private static final String TAG = "NetworkTestingService";

    /**
     * Constant switch; as true, any start with a non-empty action takes the test path.
     */
    public static final boolean ENABLED = true;

    public NetworkTestProcess currentProcess;

    public PowerManager.WakeLock wakeLock;

    /**
     * Set on the first onStartCommand and never cleared in this class, so each instance accepts a
     * single start and ignores later ones while it lives.
     */
    public volatile boolean started;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onDestroy() {
        DebugLog.logInfo(TAG, "onDestroy");
        if (currentProcess != null) {
            if (currentProcess.running.get()) {
                currentProcess.stop(false);
            }
        }
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        DebugLog.logInfo(TAG, "onStartCommand");
        if (started) {
            //他のバックグランド処理が実行中の場合などは処理を行わない(バックグラウンド時の同時実行を防ぐ)
            DebugLog.logInfo(TAG, "Service Already Running..");
            return START_NOT_STICKY;
        }

        started = true;
        String action = null;
        if (intent != null) {
            action = intent.getAction();
        }

        if (ENABLED && action != null && !action.isEmpty()) {
            if (!LocationPermissions.hasLocationPermission(this)) {
                DebugLog.logWarning(TAG, "BackgroundLogging permission(ACCESS_BACKGROUND_LOCATION ACCESS_COARSE_LOCATION) denied...");
                // Stopped at once: the started flag stays true, so this instance would ignore
                // later starts.
                stopSelf();
                return START_NOT_STICKY;
            }
            if ("ACTION_NOTIFICATION_ALARM_NETWORK".equals(action)) {
                if (AppPrefs.isSessionExpired(getApplicationContext())) {
                    //セッションが切れているのでカウントをリセット
                    final PrefsWrapper prefs = new PrefsWrapper(getApplicationContext());
                    prefs.putInt("pref_key_maxbackground_in_onesession", 1);
                } else {
                    //同一セッション内の呼び出し
                    final PrefsWrapper prefs = new PrefsWrapper(getApplicationContext());
                    // Same limit as in the job service: a stored 60 becomes 61 and the test runs,
                    // a stored 61 or more stops the service without testing.
                    int count = prefs.preferences.getInt("pref_key_maxbackground_in_onesession", 0);
                    if (count > 60) {
                        DebugLog.logInfo(TAG, "Background logging is skipped");
                        stopSelf();
                        return START_NOT_STICKY;
                    } else {
                        count++;
                        final PrefsWrapper prefs2 = new PrefsWrapper(getApplicationContext());
                        prefs2.putInt("pref_key_maxbackground_in_onesession", count);
                        DebugLog.logInfo(TAG, "Background logging times in one session:" + count);
                    }
                }
            }
            currentProcess = new NetworkTestProcess(getApplicationContext(), this, action);
            currentProcess.startTasks();
        } else {
            //アクションなしで再起動された場合はサービスを終了する
            Handler handler = new Handler();
            // Posted rather than called directly so stopSelf runs after onStartCommand returns, on
            // the Looper of the calling thread.
            handler.post(new ServiceRestartTask(this));
        }
        // START_NOT_STICKY on every path asks the system not to recreate the service after its
        // process is killed.
        return START_NOT_STICKY;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        DebugLog.initialize(getApplicationContext());
        DebugLog.logInfo(TAG, "onCreate");
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "networklib:nettestservice");
            if (wakeLock != null) {
                if (!wakeLock.isHeld()) {
                    // The five-second timeout releases the lock on its own if the test runs
                    // longer; onDestroy releases it only if it is still held.
                    wakeLock.acquire(5 * 1000L);
                }
            }
        }
    }

    @Override
    public final void onResult(int command) {
        DebugLog.logInfo(TAG, "onTestCompleted");
        // stopSelf leads to onDestroy, which stops the test if it is still running and releases
        // the wake lock.
        stopSelf();
    }
}
