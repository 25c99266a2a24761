/*
 * Runs one of several unrelated jobs, chosen by the integer type set at construction, with target
 * and argument holding that job's two inputs as plain Objects. Each case casts them to the types
 * it expects, so the constructor arguments must match the chosen type. The jobs cover chaining a
 * continuation onto a finished task, reading a config value for a waiting thread, queueing work on
 * a measurement engine, storing an event, running a delayed task, checking for an app update,
 * handing a client request to the engine, and returning a session id to a remote receiver.
 */
package haas;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzo;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReference;

import jp.co.weltalin.android.forceupdate.vo.UpdateInfo;

public final class DispatchTask
  implements Runnable
{
  /**
   * Selects the branch in run; types outside 0 to 6 fall to the continuation branch.
   */
  public final int type;
  /**
   * Not final, so code holding the instance can fill in or replace the inputs after construction.
   */
  public Object target;
  public Object argument;

  /**
   * Type 3 with null target and argument; both must be assigned before run, or the casts in that
   * branch fail.
   */
  public DispatchTask()
  {
    this.type = 3;
  }

  public DispatchTask(int type, Object target, Object argument)
  {
    this.type = type;
    this.target = target;
    this.argument = argument;
  }

  /**
   * Type 6: queues the given runnable on the engine's pending list when run.
   */
  public DispatchTask(MeasurementEngine engine, Runnable task)
  {
    this.type = 6;
    this.argument = engine;
    this.target = task;
  }

  @Override
  public final void run()
  {
    switch (this.type)
    {
    default:
    {
      // Continuation branch: target is the dependent task and argument is the finished task whose
      // result feeds the continuation.
      ContinuationTask task = (ContinuationTask)this.target;
      AsyncTask2 next;
      try
      {
        next = task.continuation.then(((AsyncTask2)this.argument).getResult());
      }
      catch (TaskExecutionException executionException)
      {
        // An execution exception that wraps an Exception is unwrapped, so the dependent task fails
        // with the underlying cause.
        if ((executionException.getCause() instanceof Exception))
        {
          task.setException((Exception)executionException.getCause());
          return;
        }
        task.setException(executionException);
        return;
      }
      catch (CancellationException cancellationException)
      {
        task.cancel();
        return;
      }
      catch (Exception exception)
      {
        task.setException(exception);
        return;
      }
      // The task returned by the continuation completes the dependent task through its listeners,
      // run on the direct executor.
      DirectExecutor executor = TaskExecutors.direct;
      next.addSuccessListener(executor, task);
      next.addFailureListener(executor, task);
      next.addCanceledListener(executor, task);
      return;
    }
    case 5:
      // The thread waiting on this reference is woken from the finally block, so it wakes even
      // when the lookup throws.
      synchronized ((AtomicReference)this.argument)
      {
        try
        {
          AtomicReference reference = (AtomicReference)this.argument;
          ServiceRegistry registry = (ServiceRegistry)((MeasurementApi)this.target).serviceRegistry;
          reference.set(registry.config.getValue(registry.idProvider().getAppId(), FeatureFlags.LOOKUP));
        }
        finally
        {
          ((AtomicReference)this.argument).notify();
        }
      }
      return;
    case 6:
    {
      // Initialization and the worker thread check come before the list is touched, because
      // pendingTasks is created lazily here.
      MeasurementEngine engine = (MeasurementEngine)this.argument;
      engine.ensureInitialized();
      engine.scheduler().checkOnWorkerThread();
      if (engine.pendingTasks == null)
        engine.pendingTasks = new ArrayList<>();
      engine.pendingTasks.add((Runnable)this.target);
      engine.processPendingTasks();
      return;
    }
    case 0:
    {
      Scheduler.getInstance();
      int flags = EventStore.flags;
      EventEntity[] entities = { (EventEntity)this.argument };
      ((EventStore)this.target).dao.insert(entities);
      return;
    }
    case 2:
    {
      ((WorkerComponent)this.argument).checkState();
      // When the call must be posted, the same task is re-posted to the scheduler and this pass
      // does nothing else.
      if (ThreadUtil.shouldPost())
      {
        ((WorkerComponent)this.argument).scheduler().post(this);
      }
      else
      {
        // Only run the delayed task if it was still scheduled.
        boolean pending = ((DelayedTask)this.target).scheduledAt != 0L;
        ((DelayedTask)this.target).scheduledAt = 0L;
        if (pending)
          ((DelayedTask)this.target).runTask();
      }
      return;
    }
    case 1:
    {
      UpdateCallback callback = (UpdateCallback)this.argument;
      UpdateChecker checker = (UpdateChecker)this.target;
      // Results and errors are both delivered through the checker's main executor, while the check
      // itself runs on the current thread.
      UpdateChecker.MainThreadExecutor executor = checker.mainExecutor;
      try
      {
        UpdateInfo info = checker.checkForUpdate();
        executor.execute(new ResultTask(1, callback, info));
      }
      catch (ErrorInfo errorInfo)
      {
        executor.execute(new ErrorTask(1, callback, errorInfo));
      }
      catch (Exception exception)
      {
        // Any other exception becomes an UNKNOWN error, then is wrapped again with
        // ErrorReason.UNKNOWN before it reaches the callback.
        ErrorInfo unknownError = new ErrorInfo(ErrorInfo.ErrorType.UNKNOWN, "原因不明のエラーが発生しました", exception);
        String message = unknownError.errorMessage;
        ErrorInfo.ErrorType kind = unknownError.errorType;
        ErrorInfo wrappedError = new ErrorInfo(kind, message, ErrorReason.UNKNOWN, unknownError);
        executor.execute(new ErrorTask(1, callback, wrappedError));
      }
      return;
    }
    case 3:
    {
      MeasurementEngine engine = ((ClientOwner)this.argument).engine;
      engine.ensureInitialized();
      engine.handle((zzo)this.target);
      return;
    }
    case 4:
    {
      MeasurementApi api = (MeasurementApi)this.target;
      EventHost2 host = api.host();
      Long sessionId;
      // No session id is returned without analytics storage consent.
      if (!host.prefs().consent().isGranted(ConsentSettings.Type.ANALYTICS_STORAGE))
      {
        host.logger().verbose.log("Analytics storage consent denied; will not get session id");
        sessionId = null;
      }
      else
      {
        AnalyticsPrefs prefs = host.prefs();
        // A stored id counts only while the session has not expired and the id is non-zero; an
        // expired session or a stored 0 both give null.
        if ((!prefs.isSessionExpired(System.currentTimeMillis())) && (host.prefs().sessionId.get() != 0L))
          sessionId = Long.valueOf(host.prefs().sessionId.get());
        else
          sessionId = null;
      }
      ServiceRegistry registry = (ServiceRegistry)api.serviceRegistry;
      RemoteResultCallback receiver = (RemoteResultCallback)this.argument;
      if (sessionId != null)
      {
        MeasurementUtils utils = registry.utils;
        ServiceRegistry.checkReady(utils);
        utils.sendResult(receiver, sessionId);
      }
      else
      {
        // A null result goes straight to the receiver, and a RemoteException from that call is
        // logged, not thrown.
        try
        {
          receiver.deliver(null);
        }
        catch (RemoteException remoteException)
        {
          MeasurementLogger logger = registry.logger;
          ServiceRegistry.checkInitialized(logger);
          logger.error.logWithArg("getSessionId failed with exception", remoteException);
        }
      }
      return;
    }
    }
  }
}
