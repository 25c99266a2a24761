/*
 * Runs one network measurement session in two phases and reports its end through ResultCallback.
 * startTasks posts data-collection tasks to a worker thread and arms a 60-second stop on the
 * main-thread handler. Each onTaskFinished call counts pendingCount down; when it reaches zero
 * while running, the test, log and upload tasks run in order on a single-thread executor. The
 * timeout, a denied authentication, cleanse, or the executor's final ForceStopRunnable all reach
 * stop. stop flips running once and queues CancelTasksRunnable at the front of the worker queue,
 * which releases the tasks, shuts down the executor and has the main handler quit the worker and
 * call back.
 */
package jp.co.lorrara.networkreachability.process;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import jp.co.lorrara.networkreachability.eventbus.EventBus;
import jp.co.lorrara.networkreachability.listener.ReachabilityListener;
import jp.co.lorrara.networkreachability.task.DelayTask;
import jp.co.lorrara.networkreachability.task.DownloadTask;
import jp.co.lorrara.networkreachability.task.FusedLocationTask;
import jp.co.lorrara.networkreachability.task.LatencyTask;
import jp.co.lorrara.networkreachability.task.LocationManagerTask;
import jp.co.lorrara.networkreachability.task.LocationTaskListener;
import jp.co.lorrara.networkreachability.task.LogNotifyTask;
import jp.co.lorrara.networkreachability.task.LogUploadTask;
import jp.co.lorrara.networkreachability.task.NetworkTask;
import jp.co.lorrara.networkreachability.task.PowerStateTask;
import jp.co.lorrara.networkreachability.task.ServerAuthTask;
import jp.co.lorrara.networkreachability.task.TaskCallback;
import jp.co.lorrara.networkreachability.task.TaskMarker;
import jp.co.lorrara.networkreachability.task.TelephonyInfoCollector;
import jp.co.lorrara.networkreachability.task.ThroughputTask;
import jp.co.lorrara.networkreachability.task.ThroughputTask2;
import jp.co.lorrara.networkreachability.task.UserCountryTask;
import jp.co.lorrara.networkreachability.task.WifiInfoTask;
import jp.co.lorrara.networkreachability.throughput.ThroughputMarker;
import jp.co.lorrara.networkreachability.utils.AppPrefs;
import jp.co.lorrara.networkreachability.utils.DebugLog;
import jp.co.lorrara.networkreachability.utils.PrefsWrapper;
import jp.co.lorrara.networkreachability.utils.WorkerThread;

/**
 * Controller Class initializing and managing tasks.
 */
public final class NetworkTestProcess
    implements LocationTaskListener, TaskMarker, ThroughputMarker, ReachabilityListener, TaskCallback {
  private static final String TAG = "f";

  /**
   * Random int handed to ResultCallback.onResult so the receiver can tell sessions apart; any int
   * value, negative included, can occur.
   */
  public final int token;
  public final Context context;
  public final String action;
  public final int testType;
  public final int pairedTestType;

  /**
   * Synchronized because the same map is given to tasks that run on the worker thread and on the
   * executor thread.
   */
  public final Map params;
  /**
   * Created in the constructor, so it posts to the Looper of the constructing thread; the timeout
   * and CancelFinishRunnable run there.
   */
  public final Handler handler;
  /**
   * True from startTasks until the first stop call; stop's compareAndSet lets cancellation happen
   * at most once per run.
   */
  public final AtomicBoolean running;
  public final WorkerThread worker;
  /**
   * Every task added in either phase is kept here so CancelTasksRunnable can release it; the list
   * is cleared on cancel.
   */
  public final ArrayList tasks;
  /**
   * Number of onTaskFinished calls that must arrive before phase two starts; startTasks sets it.
   */
  public final AtomicInteger pendingCount;
  /**
   * Not final because CancelFinishRunnable sets it to null after reporting.
   */
  public ResultCallback callback;
  /**
   * Null until phase two begins in onTaskFinished; CancelTasksRunnable checks for null before
   * shutting it down.
   */
  public ExecutorService executor;

  public NetworkTestProcess(Context context, ResultCallback callback, String action) {
    this.context = context;
    this.callback = callback;
    token = new Random().nextInt();
    this.action = action;
    int testTypeL = 0;
    int testTypePairedL = 0;
    // Example: ACTION_NOTIFICATION_ALARM_THROUGHPUT gives testType 35 and pairedTestType 36; any
    // other action leaves both at 0, which matches none of the test branches in onTaskFinished.
    if ("ACTION_NOTIFICATION_ALARM_NETWORK".equals(action)) {
      testTypeL = 12;
      testTypePairedL = 20;
    } else if ("ACTION_NOTIFICATION_ALARM_FOREGROUND".equals(action)) {
      testTypeL = 19;
      testTypePairedL = 16;
    } else if ("ACTION_NOTIFICATION_ALARM_THROUGHPUT".equals(action)) {
      testTypeL = 35;
      testTypePairedL = 36;
    }
    this.testType = testTypeL;
    this.pairedTestType = testTypePairedL;

    handler = new Handler();
    running = new AtomicBoolean(false);
    params = Collections.synchronizedMap(new HashMap());
    // The worker's handler must exist before startTasks or stop post to it, so the thread is
    // started and its handler created here.
    worker = new WorkerThread();
    worker.start();
    worker.createHandler();
    tasks = new ArrayList<>();
    pendingCount = new AtomicInteger();
  }

  /**
   * Start TestTasks
   */
  public final void startTasks() {
    running.set(true);
    // If the run is still going after 60 seconds, StopRunnable calls stop(false); stop removes
    // this post when it runs first.
    handler.postDelayed(new StopRunnable(this), 60000L);

    //Collect Data
    final ArrayList mandatoryTasks = new ArrayList<>();
    mandatoryTasks.add(new ServerAuthTask(context, this));
    mandatoryTasks.add(new UserCountryTask(context, this));
    mandatoryTasks.add(new LatencyTask(context, params, this));
    mandatoryTasks.add(new WifiInfoTask(context, params));
    TelephonyInfoCollector telephonyTask = new TelephonyInfoCollector(context, params, this);
    EventBus.getInstance().register(telephonyTask);
    mandatoryTasks.add(telephonyTask);
    mandatoryTasks.add(new PowerStateTask(context, params, this));
    mandatoryTasks.add(FusedLocationTask.hasLocationPermission(context)
        ? new FusedLocationTask(context, params, this) : new LocationManagerTask(context, params, this));
    // capacity is the number of onTaskFinished calls awaited, not the list size: seven collection
    // tasks are built, but only 3 completions, or 4 with ThroughputTask, are counted.
    int capacity = 3;
    if (AppPrefs.isThroughputTestEnabled(context)) {
      if ("ACTION_NOTIFICATION_ALARM_THROUGHPUT".equals(action)) {
        Boolean isBackgroundLogging = AppPrefs.getBackgroundLoggingTest(context);
        if(isBackgroundLogging == null) {
          DebugLog.logWarning(TAG, "pref_key_enable_background_logging_test's value is null");
          // Returning here leaves running true and posts no task, so the 60-second StopRunnable is
          // what ends the run.
          return;
        }
        mandatoryTasks.add(new ThroughputTask(context, isBackgroundLogging, this));
        capacity = 4;
      }
    }
    pendingCount.set(capacity);
    // Added before posting, so a cancel that arrives mid-loop still releases every collection
    // task.
    tasks.addAll(mandatoryTasks);

    for (int i = 0; i < mandatoryTasks.size(); i++) {
      // Stops posting once stop has cleared running.
      if (!running.get()) {
        return;
      }
      worker.handler.post((Runnable) mandatoryTasks.get(i));
    }
  }

  /**
   * Execute Test Tasks
   */
  @Override
  public final void onTaskFinished() {
    // Only the call that brings the count exactly to zero while running starts phase two; later
    // calls drive it negative and do nothing.
    if (pendingCount.decrementAndGet() == 0 && running.get()) {
      // This local list shadows the field; its contents are added to the field further down.
      final ArrayList tasks = new ArrayList<>();
      if (AppPrefs.isThroughputTestEnabled(context)) {
        if (35 == testType) {
          //Start Throughput test async tasks
          DebugLog.logError(TAG, "ThroughputTest is running");
          // Each measurement gets its own results map, shared with the LogNotifyTask queued after
          // it, so the paired test's results stay separate.
          HashMap results = new HashMap<>();
          tasks.add(new DownloadTask(context, results, params));
          tasks.add(new LogNotifyTask(context, results, testType, params));
          HashMap pairedResults = new HashMap<>();
          tasks.add(new ThroughputTask2(context, pairedResults, params));
          tasks.add(new LogNotifyTask(context, pairedResults, pairedTestType, params));
        }
      }
      // The network test counts as enabled when the preference is unset.
      if (new PrefsWrapper(context).preferences.getBoolean("pref_key_enable_network_test", true)) {
        // Example: action NETWORK gives 12 and 20, so this queues NetworkTask(12),
        // LogNotifyTask(12), DelayTask, NetworkTask(20) and LogNotifyTask(20); the upload task
        // added below makes six.
        if (12 == testType || 19 == testType) {
          DebugLog.logError(TAG, "NetworkTest is running");
          HashMap results = new HashMap<>();
          tasks.add(new NetworkTask(context, results, testType, params));
          tasks.add(new LogNotifyTask(context, results, testType, params));
          tasks.add(new DelayTask());
          HashMap pairedResults = new HashMap<>();
          tasks.add(new NetworkTask(context, pairedResults, pairedTestType, params));
          tasks.add(new LogNotifyTask(context, pairedResults, pairedTestType, params));
        }
      }
      if (tasks.isEmpty()) {
        DebugLog.logError(TAG, "Running Task is empty");
        // With no test queued, a LogNotifyTask with null results for testType still runs before
        // the upload.
        tasks.add(new LogNotifyTask(context, null, testType, params));
      }

      //Upload task
      tasks.add(new LogUploadTask(context));

      // Added to the field so a later cancel also releases the phase-two tasks.
      this.tasks.addAll(tasks);

      // One thread runs the tasks one at a time, in the order they were queued.
      executor = Executors.newSingleThreadExecutor();
      for (int i = 0; i < tasks.size(); i++) {
        executor.execute((Runnable) tasks.get(i));
      }
      // Ends the session through stop(true) right after the upload task returns; shutdown lets
      // queued work finish but accepts nothing new.
      executor.execute(new ForceStopRunnable(this));
      executor.shutdown();
    }
    DebugLog.logError(TAG, "mandatoryTasks:" + pendingCount.get());
  }

  /**
   * Predicate Authentication API Result
   *
   * @param isNetworkEnable whether network log send or not
   * @param isThroughputEnable whether throughput log send or not
   * @param isServerEnable whether the server allows logging at all
   */
  @Override
  public final void onAuthenticationResult(final Boolean isNetworkEnable,
                                           final Boolean isThroughputEnable,
                                           final Boolean isServerEnable) {
    DebugLog.logInfo(TAG, "Authentication API Judgement:" + "network:" + isNetworkEnable
        + " Throughput:" + isThroughputEnable + " ServerEnable" + isServerEnable);
    String message;
    // Nulls are checked before unboxing. Example: server true and network false with action
    // FOREGROUND stops the run, while network false with action THROUGHPUT and throughput true
    // counts as a finished task.
    if (isServerEnable != null) {
      if (isServerEnable) {
        if (isNetworkEnable != null && isThroughputEnable != null) {
          if (!isNetworkEnable && ("ACTION_NOTIFICATION_ALARM_NETWORK".equals(action)
              || "ACTION_NOTIFICATION_ALARM_FOREGROUND".equals(action))) {
            message = "Authentication API denied network test, STOP tasks";
          } else if (!isThroughputEnable && "ACTION_NOTIFICATION_ALARM_THROUGHPUT".equals(action)) {
            message = "Authentication API denied throughput test, STOP tasks";
          } else {
            DebugLog.logError(TAG, "AuthenticationTask finished");
            // An approved authentication counts as one of the awaited completions.
            onTaskFinished();
            return;
          }
        } else {
          message = "Authentication API does not return required values, STOP tasks";
        }
      } else {
        message = "Authentication API denied all of Logging, STOP tasks";
      }
    } else {
      message = "Authentication API does not return required values, STOP tasks";
    }
    DebugLog.logError(TAG, message);
    stop(false);
  }

  /**
   * Stop Test Tasks
   *
   * @param timeout flag handed to the cancel task
   */
  public final void stop(boolean timeout) {
    // Only the first caller proceeds; any later stop, from the timeout, a denial, cleanse or
    // ForceStopRunnable, returns here.
    if (!running.compareAndSet(true, false)) {
      return;
    }
    // Removes the pending 60-second StopRunnable; CancelFinishRunnable is posted to this handler
    // only after this removal, so it still runs.
    handler.removeCallbacksAndMessages(null);
    // Drop pending worker messages so no further task runs before the cancel task
    worker.handler.removeCallbacksAndMessages(null);

    // Front of the queue makes cancellation the next message the worker handles; the flag is
    // passed to CancelTasksRunnable's constructor.
    worker.handler.postAtFrontOfQueue(new CancelTasksRunnable(this, timeout));
  }

  /**
   * Stops the tasks when the cleansing conditions are met.
   */
  @Override
  public final void cleanse() {
    DebugLog.logError(TAG, "Cleansing data conditions meet, STOP tasks");
    // Takes the same path as a denied authentication.
    stop(false);
  }
}
