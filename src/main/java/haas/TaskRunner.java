/*
 * Runs one of several jobs on a single untyped target, chosen by a taskId fixed at construction.
 * Id 1 sets up custom logging, and id 2 reports a connection failure with result code 4. Id 3
 * executes a SyncTask and id 4 copies a pending session into the current one. Any other id drops
 * and reconnects the measurement service. The target must have the type its branch casts to, or
 * run() throws ClassCastException. The no-argument constructor fixes id 3, the five-argument one
 * fixes id 0, and the two-argument one takes any id.
 */
package haas;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import jp.co.weltalin.android.customlog.CustomLogPrivate;
import jp.co.weltalin.android.customlog.CustomLogUtil;
import jp.co.weltalin.android.customlog.CustomLogger;
import jp.co.weltalin.android.customlog.DuidManager;
import jp.co.weltalin.customlogpv.YJPvLibrary;

public final class TaskRunner implements Runnable {
    public final int taskId;
    /**
     * Public and mutable, so it can be set after construction, but it must match the branch the id
     * selects.
     */
    public Object target;

    /**
     * The target stays null here, so it must be assigned before run(), or calling execute on null
     * throws NullPointerException.
     */
    public TaskRunner() {
        this.taskId = 3;
    }

    // The task id decides how the target object is interpreted.
    @Override
    public final void run() {
        switch (taskId) {
            case 0: {
                LoadListener listener = ((UriLoader) this.target).listener;
                return;
            }
            case 1: {
                // Any Throwable from the logging setup is caught and logged, so it never escapes
                // run().
                try {
                    Context context = ((CustomLogPrivate) this.target).context;
                    // Locking CustomLogUtil.class keeps the cookie check and the load or copy from
                    // interleaving with other code that locks the same class.
                    synchronized (CustomLogUtil.class) {
                        String sharedBCookieFromPreferences = YJPvLibrary.getInstance().getSharedBCookieFromPreferences(context);
                        // Without a stored shared cookie the shared id is loaded; when one exists
                        // it is copied into the app cookie instead.
                        if (sharedBCookieFromPreferences == null) {
                            CustomLogUtil.loadAppSharedId(context);
                        } else {
                            YJPvLibrary.getInstance().copySharedBCookieToAppBCookie(context);
                            new StringBuilder("AppSharedId is already saved.: ").append(sharedBCookieFromPreferences);
                            CustomLogUtil.logDebug();
                        }
                    }
                    ((CustomLogPrivate) this.target).initSQLiteBuffer();
                    CustomLogPrivate logPrivate = (CustomLogPrivate) this.target;
                    Context logContext = logPrivate.context;
                    // The install time is 0 when the context is null or the "time" key is absent.
                    logPrivate.installTime = logContext == null ? 0L : logContext.getSharedPreferences("YSSensInstallEvent", Context.MODE_PRIVATE).getLong("time", 0L);
                    AutoEventLogger autoEventLogger = new AutoEventLogger();
                    autoEventLogger.name = "";
                    autoEventLogger.logger = CustomLogger.getInstance();
                    // The owner is the singleton, so the logReport check reads the singleton even
                    // when it is not the target.
                    CustomLogPrivate current = autoEventLogger.owner = CustomLogPrivate.getInstance();
                    try {
                        // The auto event is logged only when the current instance has logReport set; its
                        // failure is logged and does not stop the later steps.
                        if (current.logReport) {
                            autoEventLogger.logAutoEvent();
                        }
                    } catch (Exception e) {
                        CustomLogUtil.logError("CustomLogAutoEvent.logAutoEvent", e);
                    }
                    // First-launch setup runs only after the auto-event step has finished or
                    // failed.
                    CustomLogPrivate.initFirstLaunch((CustomLogPrivate) this.target);
                    Context trackerContext = ((CustomLogPrivate) this.target).context;
                    // Every DuidManager field is reset to an empty value before its context and
                    // preference holder are attached.
                    DuidManager tracker = new DuidManager();
                    tracker.duid = "";
                    tracker.duidTimestamp = 0L;
                    tracker.prefsHolder = null;
                    tracker.service = null;
                    tracker.pendingGetCount = 0;
                    tracker.pendingSetCount = 0;
                    tracker.context = trackerContext;
                    PreferenceStore preferenceStore = new PreferenceStore();
                    preferenceStore.preferences = null;
                    // With a null context the holder keeps null preferences.
                    if (trackerContext != null) {
                        preferenceStore.preferences = trackerContext.getSharedPreferences("yssens_preferences", Context.MODE_PRIVATE);
                    }
                    tracker.prefsHolder = preferenceStore;
                    tracker.loadDuid();
                } catch (Throwable th) {
                    CustomLogUtil.logError("CustomLogPrivate.start.thread.run", th);
                }
                return;
            }
            case 2: {
                ((ConnectionClient) this.target).callbacks.onConnectionFailed(new ConnectionResult(4));
                return;
            }
            case 3: {
                ((SyncTask) this.target).execute();
                return;
            }
            case 4: {
                SessionHolder holder = (SessionHolder) this.target;
                // The pending session becomes current, and pending is left as it was.
                holder.current = holder.pending;
                return;
            }
            default: {
                ConsentManager manager = (ConsentManager) this.target;
                MeasurementServiceClient client = manager.client;
                Context context = ((MeasurementHost) manager.client.host).context;
                ComponentName name = new ComponentName(context,
                        "com.google.android.gms.measurement.AppMeasurementService");
                // The thread is checked before the service field is read or changed.
                client.checkThread();
                // Only a connected service is cleared, logged with the component name, and
                // reconnected; if it is already null nothing happens.
                if (client.service != null) {
                    client.service = null;
                    client.logger().verbose.log("Disconnected from device MeasurementService", name);
                    client.checkThread();
                    client.reconnect();
                }
                return;
            }
        }
    }


    public TaskRunner(UriLoader loader, int n3, Uri uri, boolean bl, Bundle bundle) {
        this.taskId = 0;
        this.target = loader;
    }

    /**
     * Ids 0 to 4 select their own branches; every other value falls to the measurement reconnect
     * branch.
     */
    public TaskRunner(Object object, int n3) {
        this.taskId = n3;
        this.target = object;
    }

    /** A unit of work that gives back its result (null when it has none). */
    public interface Task {
        Object runTask();
    }
}
