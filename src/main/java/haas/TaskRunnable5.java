/*
 * Runs one of several small jobs chosen by type, with first and second as its two untyped
 * operands, each cast to what that branch expects. Type 0 invokes a reflective stop method with an
 * AppCompat recreation reason. Types 1 to 4 post a failed Resource, resume a coroutine from a
 * ResultFuture, complete a task continuation and hand app info to a measurement manager. Any other
 * type sends consent settings to a measurement service.
 */
package haas;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzo;

import java.lang.reflect.Method;
import java.util.concurrent.CancellationException;

import kotlinx.coroutines.CancellableContinuationImpl;

public final class TaskRunnable5 implements Runnable {
    public final int type;
    public Object first;
    public Object second;

    /**
     * Sets type 4; first and second must be assigned before run, because case 4 casts them.
     */
    public TaskRunnable5() {
        this.type = 4;
    }

    /**
     * Stores its operands swapped relative to the three-argument constructor: obj becomes second
     * and obj2 becomes first. The boolean is not kept.
     */
    public TaskRunnable5(int i, Object obj, Object obj2, boolean z) {
        this.type = i;
        this.second = obj;
        this.first = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                {
                    // Prefers the stop method that takes a reason string and falls back to the one
                    // without it; first is the receiver in both calls.
                    try {
                        Method stopWithReason = RecreationHelper.stopWithReason;
                        if (stopWithReason != null) {
                            stopWithReason.invoke(this.first, this.second, Boolean.FALSE, "AppCompat recreation");
                        } else {
                            RecreationHelper.stop.invoke(this.first, this.second, Boolean.FALSE);
                        }
                    } catch (RuntimeException e) {
                        // Only a plain "Unable to stop" failure is passed on
                        if (e.getClass() == RuntimeException.class && e.getMessage() != null
                                && e.getMessage().startsWith("Unable to stop")) {
                            // The exact class is compared, so a RuntimeException subclass is
                            // swallowed even with that message. Any other Throwable, including
                            // InvocationTargetException from the reflective call, is ignored too.
                            throw e;
                        }
                    } catch (Throwable ignored) {
                    }
                    return;
                }
            // Marks the state as FAILED with no data and the ErrorInfo held in second.
            case 1:
                ((StateHolder) ((CallbackWrapper) this.first).target).state.post(new Resource<>(Resource.Status.FAILED, null, (ErrorInfo) this.second));
                return;
            case 2:
                {
                    CancellableContinuationImpl continuation = (CancellableContinuationImpl) this.first;
                    try {
                        continuation.resumeWith(((ResultFuture) this.second).get());
                    } catch (Throwable e) {
                        // The thrown exception is unwrapped to its cause when it has one, as with
                        // an ExecutionException. The cancel check still tests the thrown
                        // exception, not the cause.
                        Throwable cause = e.getCause();
                        if (cause == null) {
                            cause = e;
                        }
                        if (e instanceof CancellationException) {
                            continuation.cancel(cause);
                        } else {
                            continuation.resumeWith(ResultUtils.createFailure(cause));
                        }
                    }
                    return;
                }
            case 3:
                {
                    PendingTask task = (PendingTask) this.first;
                    boolean canceled = task.isCanceled();
                    ContinuationRunner runner = (ContinuationRunner) this.second;
                    // A canceled source task cancels the result task without running the
                    // continuation.
                    if (canceled) {
                        ((TaskState) runner.resultTask).setCanceled();
                    } else {
                        Object result;
                        try {
                            result = ((TaskContinuation) runner.continuation).then(task);
                        } catch (ExecutionFailure failure) {
                            // An ExecutionFailure is unwrapped to its cause when that cause is an
                            // Exception; otherwise the failure itself becomes the result task's
                            // exception.
                            if (failure.getCause() instanceof Exception) {
                                ((TaskState) runner.resultTask).setException((Exception) failure.getCause());
                                return;
                            }
                            ((TaskState) runner.resultTask).setException(failure);
                            return;
                        } catch (Exception e) {
                            ((TaskState) runner.resultTask).setException(e);
                            return;
                        }
                        ((TaskState) runner.resultTask).setResult(result);
                    }
                    return;
                }
            case 4:
                {
                    MeasurementManager2 manager = ((ClientOwner) this.first).manager;
                    manager.ensureInitialized();
                    manager.handleAppInfo((zzo) this.second);
                    return;
                }
            // Taken for every type other than 0 to 4. With no connected service the consent
            // settings are dropped and only an error is logged.
            default:
                {
                    zzo appInfo = (zzo) this.first;
                    ServiceConnector connector = (ServiceConnector) this.second;
                    MeasurementService service = connector.service;
                    if (service == null) {
                        connector.logger().errorLog.log("Failed to send consent settings to service");
                    } else {
                        try {
                            service.sendConsent(appInfo);
                            // afterServiceCall runs only after a successful send; a
                            // RemoteException is logged instead.
                            connector.afterServiceCall();
                        } catch (RemoteException e) {
                            connector.logger().errorLog.logWithValue("Failed to send consent settings to the service", e);
                        }
                    }
                    return;
                }
        }
    }

    public TaskRunnable5(int i, Object obj, Object obj2) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }
}
