/*
 * Sends crash reports at a rate limit with adaptive backoff. The constructor derives the rate,
 * retry interval and backoff base from CachePolicy, and a queue whose capacity is the truncated
 * rate backs a one-thread executor. SendTask.run sends through enqueue, resets the shared counter,
 * and then sleeps for a delay that grows with penaltyLevel, spacing the sends on that thread.
 * updateBackoffLevel raises the penalty while the queue is full and lowers it otherwise.
 */
package haas;

import android.os.SystemClock;
import android.util.Log;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class
ReportSender2
{
  public final Callback5<ReadHistoryModel> sender;
  public final TaggedHolder counter;
  /**
   * Number of requests allowed per minute; also the queue capacity.
   */
  public final double requestsPerMinute;
  public final long intervalMillis;
  public final double backoffBase;
  public final long startTime;
  public final ArrayBlockingQueue queue;
  public final int queueCapacity;
  public final ThreadPoolExecutor executor;
  /**
   * Current backoff level, between 0 and 100.
   */
  public int penaltyLevel;
  /**
   * Wall-clock time of the last change of {@link #penaltyLevel}.
   */
  public long lastChangeTime;

  public
  ReportSender2(Callback5<ReadHistoryModel> sender, CachePolicy policy, TaggedHolder counter)
  {
    double requestsPerMinute = policy.ratePerMinute;
    long intervalMillis = policy.retryIntervalSeconds * 1000L;
    this.requestsPerMinute = requestsPerMinute;
    this.backoffBase = policy.backoffBase;
    this.intervalMillis = intervalMillis;
    this.sender = sender;
    this.counter = counter;
    this.startTime = SystemClock.elapsedRealtime();
    // The rate is truncated, so 1.5 gives 1; a rate below 1 gives capacity 0, and
    // ArrayBlockingQueue rejects that with IllegalArgumentException.
    this.queueCapacity = (int) this.requestsPerMinute;
    this.queue = new ArrayBlockingQueue<>(queueCapacity);
    this.executor =
      new ThreadPoolExecutor(
        1,
        1,
        0L,
        TimeUnit.MILLISECONDS,
        queue);
    this.penaltyLevel = 0;
    this.lastChangeTime = 0L;
  }

  /**
   * Moves the level one step for each whole interval since the last change, clamped to 0 to 100.
   * With a 60 s interval, 150 s gives 2 steps, so level 3 becomes 5 when the queue is full and 1
   * otherwise. The first call starts the clock, and a zero interval would divide by zero.
   */
  public final int updateBackoffLevel()
  {
    if ( lastChangeTime == 0L ) {
      lastChangeTime = System.currentTimeMillis();
    }

    int timePassed =
      (int) ((System.currentTimeMillis() - lastChangeTime) / intervalMillis);

    int currentLevel;

    if ( queue.size() == queueCapacity ) {
      currentLevel = Math.min(100, penaltyLevel + timePassed);
    }
    else {
      currentLevel = Math.max(0, penaltyLevel - timePassed);
    }

    if ( penaltyLevel != currentLevel ) {
      penaltyLevel = currentLevel;
      // The clock restarts only on a change, so any partial interval left over is dropped.
      lastChangeTime = System.currentTimeMillis();
    }

    return currentLevel;
  }

  public final void enqueue(QueuedReport report, Completer<QueuedReport> completer)
  {
    Objects.requireNonNull(report);

    Log.isLoggable("FirebaseCrashlytics", 3);

    // This is true for sends started within 2 s of construction.
    boolean startupInterval =
      SystemClock.elapsedRealtime() - startTime < 2000L;

    ReadHistoryModel model =
      report.getReport();

    PriorityEvent<ReadHistoryModel> request =
      new PriorityEvent<>(model, Priority.HIGHEST, null);

    SendCompletionCallback callback =
      new SendCompletionCallback(this, completer, startupInterval, report);

    ((SenderImpl) sender).send(request, callback);
  }

  public final class
  SendTask
      implements Runnable
  {
    public final QueuedReport report;
    public final Completer<QueuedReport> taskResult;

    public
    SendTask(QueuedReport report, Completer completer)
    {
      this.report = report;
      this.taskResult = completer;
    }

    @Override
    public final void
    run()
    {
      QueuedReport report_ = this.report;
      final Completer<QueuedReport> taskResult_ = this.taskResult;

      Object[] result = new Object[1];

      ReportSender2 that = ReportSender2.this;

      // The report is sent first; the sleep below only delays the next task on the single thread.
      that.enqueue(report_, taskResult_);
      AtomicInteger count =
        (AtomicInteger) that.counter.second;
      count.set(0);

      double waitBetweenRequests =
        60000.0 / that.requestsPerMinute;

      double timeoutFactor =
        that.updateBackoffLevel();

      // With rate 10, base 2 and level 3, the delay is 6000 ms times 8, which is 48000 ms; it is
      // capped at one hour.
      double delayMillis =
        Math.min(
          3600000.0,
          Math.pow(that.backoffBase, timeoutFactor) * waitBetweenRequests);

      result[0] = delayMillis / 1000.0;

      String.format(Locale.US, "%.2f", result);
      Log.isLoggable("FirebaseCrashlytics", 3);

      try
      {
        long delay = (long) delayMillis;
        // An interrupt ends the wait early and is swallowed.
        Thread.sleep(delay);
      }
      catch (InterruptedException ignored)
      { }
    }
  }
}
