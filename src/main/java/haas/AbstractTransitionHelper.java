/*
 * Abstract base whose static helpers and concrete methods serve several unrelated subclasses. The
 * shared ConnectionManager is created lazily under a lock. A stored view center is read back out
 * of transition values. withInputs and unbindService cast this to WorkRequestChain and
 * ConnectionManager, so they work only when called on those subclasses. The abstract hooks are
 * only declared here and left to subclasses. The static fields are process-wide and shared by
 * every instance.
 */
package haas;

import android.content.Context;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.os.HandlerThread;
import android.os.Message;
import android.view.ViewGroup;

import androidx.transition.Transition;

import java.util.Collections;
import java.util.List;

public abstract class AbstractTransitionHelper {
    /**
     * Shared manager returned by ensureVsyncStarted; null until the first call, then the same
     * instance for the life of the process.
     */
    public static ConnectionManager connectionManager;
    public static HandlerThread handlerThread;
    public static boolean initialized;
    /**
     * Guards creation of connectionManager so that concurrent first calls build only one manager.
     */
    public static final Object lock = new Object();
    /**
     * Transition property keys; the second is the key getVisibilityCenter reads an int array from.
     */
    public static final String[] VISIBILITY_PROPERTIES = {"android:visibilityPropagation:visibility", "android:visibilityPropagation:center"};

    public AbstractTransitionHelper(boolean z) {
    }

    /**
     * The int only sets the StringBuilder's starting capacity, so the result equals the input:
     * echo("ab", 16) returns "ab". A negative capacity makes the StringBuilder constructor throw
     * NegativeArraySizeException.
     */
    public static String echo(String str, int i) {
        String result = new StringBuilder(i).append(str).toString();
        Intrinsics.checkNotNullExpressionValue("toString(...)", result);
        return result;
    }

    /**
     * Only rejects a null msg; nothing is stored or returned.
     */
    public static void requireMessage(String msg) {
        Intrinsics.checkNotNullParameter("msg", msg);
    }

    /**
     * The check and the creation both happen inside the lock, so the value returned after it is
     * the single instance built by whichever caller got there first. The manager takes the
     * application context and main looper of the given context, so later calls with other contexts
     * get that same manager.
     */
    public static ConnectionManager ensureVsyncStarted(Context context) {
        synchronized (lock) {
            if (connectionManager == null) {
                connectionManager = new ConnectionManager(context.getApplicationContext(), context.getMainLooper());
            }
        }
        return connectionManager;
    }

    /**
     * Returns the int at index i of the stored center array, or -1 when transitionValues is null
     * or holds no center entry; an i outside the array throws ArrayIndexOutOfBoundsException.
     */
    public static int getVisibilityCenter(TransitionValues transitionValues, int i) {
        int[] center;
        if (transitionValues == null || (center = (int[]) transitionValues.values.get("android:visibilityPropagation:center")) == null) {
            return -1;
        }
        return center[i];
    }

    /**
     * Only valid on a WorkRequestChain: builds a child chain with the same scheduler and name,
     * KEEP policy, the one given request, and the current chain as its sole parent.
     */
    public WorkRequestChain withInputs(WorkRequest workRequest) {
        List singletonList = Collections.singletonList(workRequest);
        WorkRequestChain workRequestChain = (WorkRequestChain) this;
        // A singleton list always has one element, so this branch runs on every call and the new
        // child chain is what gets returned.
        if (!singletonList.isEmpty()) {
            ExistingWorkPolicy policy = ExistingWorkPolicy.KEEP;
            List parents = Collections.singletonList(workRequestChain);
            WorkScheduler workManager = workRequestChain.workManager;
            String name = workRequestChain.name;
            workRequestChain = new WorkRequestChain(workManager, name, policy, singletonList, parents);
        }
        return workRequestChain;
    }

    /**
     * Only valid on a ConnectionManager. Under the connectionStatuses lock it looks up the status
     * for the (name, flag) config and removes this connection. When that was the last connection,
     * a message with code 0 carrying the config is posted after retryDelay rather than handled at
     * once. A config with no status, or a connection not registered under it, throws
     * IllegalStateException.
     */
    public void unbindService(String str, ServiceConnection serviceConnection, boolean z) {
        ConnectionConfig connectionConfig = new ConnectionConfig(str, z);
        ConnectionManager manager = (ConnectionManager) this;
        // A null connection fails here, before the lock is taken.
        Preconditions.checkNotNull("ServiceConnection must not be null", serviceConnection);
        synchronized (manager.connectionStatuses) {
            ConnectionStatus connectionStatus = (ConnectionStatus) manager.connectionStatuses.get(connectionConfig);
            if (connectionStatus != null) {
                if (connectionStatus.serviceConnections.containsKey(serviceConnection)) {
                    connectionStatus.serviceConnections.remove(serviceConnection);
                    if (connectionStatus.serviceConnections.isEmpty()) {
                        Message obtainMessage = manager.handler.obtainMessage(0, connectionConfig);
                        manager.handler.sendMessageDelayed(obtainMessage, manager.retryDelay);
                    }
                } else {
                    throw new IllegalStateException("Trying to unbind a GmsServiceConnection  that was not bound before.  config=".concat(connectionConfig.toString()));
                }
            } else {
                throw new IllegalStateException("Nonexistent connection status for service config: ".concat(connectionConfig.toString()));
            }
        }
    }

    public AbstractTransitionHelper() {
        // reading the field makes sure RuntimeFlags is initialised
        int level = RuntimeFlags.LEVEL;
    }

    public abstract void applyValue(float value, long time, FrameState state);

    public abstract List select(String name, List items);

    public abstract boolean accept(Candidate candidate);

    public abstract Object resolve(ResolveRequest request);

    public abstract long getStartDelay(ViewGroup sceneRoot, Transition transition, TransitionValues startValues, TransitionValues endValues);

    public abstract float getValue(AnimatedTarget target);

    public abstract void onFontRetrievalFailed(int reason);

    public abstract void onFontRetrieved(Typeface typeface, boolean synchronous);

    public abstract void setValue(AnimatedTarget target, float value);

    public abstract void write(byte[] buffer, int offset, int length);

    public AbstractTransitionHelper(int i) {
    }
}
