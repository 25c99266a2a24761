/*
 * bindAll records the callback, posts a 10 second timeout on a Handler, and counts in pendingCount
 * each package whose bindService call succeeds. Each onServiceConnected calls r() on its service
 * interface and decrements that count. Either the count reaching zero or the timeout then runs
 * unbindAll once, guarded by the done flag. unbindAll unbinds every stored connection, cancels the
 * timeout, calls onFinished, and clears handler, callback and context.
 */
package haas;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Iterator;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sdk.SharedDataService;

// Binds the SharedDataService of each listed app, clears its shared data and unbinds everything
// once all bound connections have answered or the timeout has fired.
public final class SharedDataConnector {

    /**
     * Holds every connection created, including those whose bind returned false, so unbindAll
     * calls unbindService on all of them.
     */
    public ArrayList<SharedServiceConnection> connections;
    public Context context;
    public boolean done;
    public Handler handler;
    public final ErrorReporter logger;
    /**
     * Successful binds that have not yet reported a connection.
     */
    public int pendingCount = 0;
    public final String tag = SharedDataConnector.class.getSimpleName();
    /**
     * A single instance, so removeCallbacks in unbindAll cancels exactly the runnable that bindAll
     * posted.
     */
    public final TimeoutTask timeoutTask = new TimeoutTask();
    public ConnectionCallback callback;

    public SharedDataConnector(Context context) {
        this.context = context;
        this.logger = new ErrorReporter(context, YJLoginManager.getInstance().getClientId());
    }

    public final class SharedServiceConnection implements ServiceConnection {

        public jp.co.weltalin.yconnect.sdk.a service;
        public final SharedDataConnector owner;

        public SharedServiceConnection(SharedDataConnector owner) {
            this.owner = owner;
        }

        @Override // android.content.ServiceConnection
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The binder is converted through f and kept in service.
            jp.co.weltalin.yconnect.sdk.a asInterface = jp.co.weltalin.yconnect.sdk.a.a_2.f(iBinder);
            this.service = asInterface;
            try {
                // A RemoteException is swallowed, and the count below still drops, so a failed
                // call does not delay completion.
                asInterface.r();
            } catch (RemoteException e) {
                String logTag = SharedDataConnector.this.tag;
            }
            SharedDataConnector sharedDataConnector = SharedDataConnector.this;
            int i = sharedDataConnector.pendingCount - 1;
            sharedDataConnector.pendingCount = i;
            // Compared with <= rather than ==, so the finish step still runs if the count goes
            // below zero.
            if (i <= 0) {
                SharedDataConnector sharedDataConnector2 = this.owner;
                // The done check and unbindAll run under the instance lock, the same lock
                // unbindAll itself takes.
                synchronized (sharedDataConnector2) {
                    if (!sharedDataConnector2.done) {
                        sharedDataConnector2.done = true;
                        sharedDataConnector2.unbindAll();
                    }
                }
            }
        }

        @Override // android.content.ServiceConnection
        public final void onServiceDisconnected(ComponentName componentName) {
        }
    }

    public final class TimeoutTask implements Runnable {
        @Override // java.lang.Runnable
        public final void run() {
            SharedDataConnector sharedDataConnector = SharedDataConnector.this;
            // When finishing has already happened, the timeout does nothing.
            if (!sharedDataConnector.done) {
                sharedDataConnector.done = true;
                sharedDataConnector.unbindAll();
            }
        }
    }

    /**
     * Any number of unbind failures produce a single error report. With a null context, nothing is
     * unbound but the callback still fires.
     */
    public final synchronized void unbindAll() {
        boolean z;
        if (this.context != null) {
            z = false;
            for (SharedServiceConnection sharedServiceConnection : this.connections) {
                try {
                    this.context.unbindService(sharedServiceConnection);
                } catch (Exception e) {
                    e.getMessage();
                    z = true;
                }
            }
        } else {
            z = false;
        }
        if (z) {
            this.logger.report("delete_shared", "unbind_service_error");
        }
        Handler handler = this.handler;
        if (handler != null) {
            // Cancels the pending timeout so it cannot fire after finishing.
            handler.removeCallbacks(this.timeoutTask);
        }
        ConnectionCallback connectionCallback = this.callback;
        if (connectionCallback != null) {
            connectionCallback.onFinished();
        }
        // Dropping the context means a later unbindAll skips unbinding, and later bindService
        // calls fail inside bindAll's catch.
        this.handler = null;
        this.callback = null;
        this.context = null;
    }

    public final void bindAll(ConnectionCallback connectionCallback) {
        this.callback = connectionCallback;
        // new Handler() uses the calling thread's Looper, so bindAll must run on a thread that has
        // one, and the timeout runs there.
        Handler handler = new Handler();
        this.handler = handler;
        // The delay is in milliseconds, so the timeout fires after 10 seconds.
        handler.postDelayed(this.timeoutTask, 10000);
        this.done = false;
        ArrayList installedAppsFiltered = AuthorizationUrlBuilder.getInstalledAppsFiltered(this.context);
        this.connections = new ArrayList<>();
        Iterator it = installedAppsFiltered.iterator();
        boolean z = false;
        while (it.hasNext()) {
            String packageName = (String) it.next();
            try {
                SharedServiceConnection sharedServiceConnection = new SharedServiceConnection(this);
                Intent intent = new Intent();
                intent.setClassName(packageName, SharedDataService.class.getName());
                // pendingCount grows only when bindService returns true, but the connection is
                // stored either way.
                if (this.context.bindService(intent, sharedServiceConnection, 1)) {
                    this.pendingCount++;
                }
                this.connections.add(sharedServiceConnection);
            } catch (Exception e) {
                e.getMessage();
                z = true;
            }
        }
        if (z) {
            this.logger.report("delete_shared", "bind_service_error");
        }
        // With no successful binds, finishing happens at once, which also cancels the timeout and
        // calls onFinished.
        if (this.pendingCount == 0) {
            unbindAll();
        }
    }
}
