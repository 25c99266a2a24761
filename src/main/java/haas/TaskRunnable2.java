/*
 * A Runnable whose mode chooses one of six behaviours. target and argument are cast to whatever
 * that mode expects. The modes start a worker after a prerequisite future, chain a task
 * continuation, query an install referrer service, finish a service binding, attach a consent
 * service, or run a Callable into a task completer. A mode paired with the wrong objects fails
 * with ClassCastException when run.
 */
package haas;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class TaskRunnable2 implements Runnable {
    /**
     * Values 0 through 4 select a case; every other value runs the Callable path.
     */
    public final int mode;
    public final Object argument;
    public final Object target;

    // Takes the two objects in the opposite order of the three-argument constructor.
    public TaskRunnable2(int mode, Object argument, Object target, boolean reversed) {
        this.mode = mode;
        this.argument = argument;
        this.target = target;
    }

    public TaskRunnable2(int mode, Object target, Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Always mode 2; the first request is the target and the service is the argument.
     */
    public TaskRunnable2(ReferrerRequest referrerRequest, ReferrerService referrerService, ReferrerRequest referrerRequest2) {
        this.mode = 2;
        this.argument = referrerService;
        this.target = referrerRequest;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                WorkHolder workHolder = (WorkHolder) this.target;
                // A cancelled future is left untouched. Otherwise the argument future is waited on
                // first, and any Throwable from that wait or from startWork is recorded as the
                // future's failure.
                if (!(workHolder.future.value instanceof FutureBase.Cancelled)) {
                    try {
                        ((PendingFuture) this.argument).get();
                        aP logger = aP.a();
                        int logId = WorkHolder.logId;
                        String workerName = workHolder.spec.workerName;
                        logger.getClass();
                        workHolder.future.setResult(workHolder.worker.startWork());
                        return;
                    } catch (Throwable th) {
                        workHolder.future.setFailure(th);
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                ContinuationRunner continuationRunner = (ContinuationRunner) this.target;
                AsyncTask2 then;
                try {
                    then = (AsyncTask2) continuationRunner.continuation.then((AsyncTask2) this.argument);
                } catch (ExecutionException2 e) {
                    // An ExecutionException2 is unwrapped to its cause when that cause is an
                    // Exception, so the result fails with the original error; otherwise the
                    // wrapper itself is used.
                    if (e.getCause() instanceof Exception) {
                        continuationRunner.result.fail((Exception) e.getCause());
                        return;
                    } else {
                        continuationRunner.result.fail(e);
                        return;
                    }
                } catch (Exception e2) {
                    continuationRunner.result.fail(e2);
                    return;
                }
                if (then == null) {
                    continuationRunner.onFailure(new NullPointerException("Continuation returned null"));
                    return;
                }
                // The runner is registered for success, failure and cancellation of the returned
                // task, all on the same executor.
                TaskExecutor taskExecutor = Dj0.b;
                then.addSuccessListener(taskExecutor, continuationRunner);
                then.addFailureListener(taskExecutor, continuationRunner);
                then.addCancelListener(taskExecutor, continuationRunner);
                return;
            case 2:
                ReferrerRequest referrerRequest = (ReferrerRequest) this.target;
                ReferrerClientHolder referrerClientHolder = referrerRequest.clientHolder;
                ServiceRegistry serviceRegistry = referrerClientHolder.registry;
                ReferrerConnection referrerConnection = serviceRegistry.connection;
                ServiceRegistry.checkInitialized(referrerConnection);
                referrerConnection.checkThread();
                ReferrerService referrerService = (ReferrerService) this.argument;
                ReferrerLogger referrerLogger = serviceRegistry.logger;
                Bundle bundle = new Bundle();
                bundle.putString("package_name", referrerRequest.packageName);
                try {
                    // A null reply and any exception are only logged as warnings.
                    if (referrerService.getReferrer(bundle) == null) {
                        ServiceRegistry.checkInitialized(referrerLogger);
                        referrerLogger.warning.log("Install Referrer Service returned a null response");
                    }
                } catch (Exception e3) {
                    ServiceRegistry.checkInitialized(referrerLogger);
                    referrerLogger.warning.logWithValue("Exception occurred while retrieving the Install Referrer", e3.getMessage());
                }
                ReferrerConnection referrerConnection2 = referrerClientHolder.registry.connection;
                ServiceRegistry.checkInitialized(referrerConnection2);
                referrerConnection2.checkThread();
                // This mode always ends here with an IllegalStateException, after the query and a
                // second thread check.
                throw new IllegalStateException("Unexpected call on client side");
            case 3:
                IBinder iBinder = (IBinder) this.target;
                ServiceConnector serviceConnector = (ServiceConnector) this.argument;
                synchronized (serviceConnector) {
                    // All of this runs under the connector's lock, so the state change and the
                    // scheduling of ConnectRunnable with mode 2 happen together. A null binder, or
                    // a RemoteException while creating the stub, goes to onError.
                    if (iBinder == null) {
                        serviceConnector.onError("Null service connection");
                        return;
                    }
                    try {
                        serviceConnector.service = new ServiceStub(iBinder);
                        serviceConnector.state = 2;
                        serviceConnector.owner.executor.execute(new ConnectRunnable(serviceConnector, 2));
                        return;
                    } catch (RemoteException e4) {
                        serviceConnector.onError(e4.getMessage());
                        return;
                    }
                }
            case 4:
                ConnectionHolder connectionHolder = (ConnectionHolder) this.target;
                synchronized (connectionHolder) {
                    // The service is installed only when the manager is not yet connected.
                    // ensureReady, the assignment, onServiceSet and processPending then run in
                    // this order, all under the holder's lock.
                    connectionHolder.connecting = false;
                    if (!connectionHolder.manager.isConnected()) {
                        connectionHolder.manager.getLogger().verbose.log("Connected to remote service");
                        ConsentManager consentManager = connectionHolder.manager;
                        ConsentService consentService = (ConsentService) this.argument;
                        consentManager.ensureReady();
                        consentManager.service = consentService;
                        consentManager.onServiceSet();
                        consentManager.processPending();
                    }
                }
                return;
            default:
                TaskCompleter taskCompleter = (TaskCompleter) this.argument;
                try {
                    // Exceptions fail the completer directly. Any other Throwable, such as an
                    // Error, is wrapped in RuntimeException so it also fails the completer instead
                    // of escaping run.
                    taskCompleter.succeed(((Callable) this.target).call());
                    return;
                } catch (Exception e5) {
                    taskCompleter.fail(e5);
                    return;
                } catch (Throwable th2) {
                    taskCompleter.fail(new RuntimeException(th2));
                    return;
                }
        }
    }
}
