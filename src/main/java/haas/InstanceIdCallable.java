/*
 * Builds a SubscriptionManager around one process-wide InstanceIdStore. The store is shared
 * through a weak reference guarded by the class lock: callers reuse it while it is still
 * reachable, and a new one with its own preferences queue is created after it has been collected.
 * The same executor goes to the queue and to the manager.
 */
package haas;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class InstanceIdCallable implements Callable {
    public final Context context;
    public final ScheduledThreadPoolExecutor executor;
    public final FirebaseMessaging messaging;
    public final RegistrationInfo registrar;
    public final RpcClient logger;
    public InstanceIdCallable(Context context, ScheduledThreadPoolExecutor executor, FirebaseMessaging messaging, RegistrationInfo registrar, RpcClient logger) {
        this.context = context;
        this.executor = executor;
        this.messaging = messaging;
        this.registrar = registrar;
        this.logger = logger;
    }

    @Override
    public final Object call() {
        InstanceIdStore store;
        // 共有インスタンスを弱参照でキャッシュし、無ければ生成する
        synchronized (InstanceIdStore.class) {
            Reference instanceRef = InstanceIdStore.instanceRef;
            if (instanceRef != null) {
                store = (InstanceIdStore) instanceRef.get();
            } else {
                store = null;
            }
            // Covers both a missing reference and one whose store the garbage collector has
            // cleared.
            if (store == null) {
                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
                store = new InstanceIdStore();
                // The queue is set while holding the store's own lock, so code that synchronizes
                // on the store sees it set.
                synchronized (store) {
                    store.queue = PreferencesQueue.create(sharedPreferences, executor);
                }
                InstanceIdStore.instanceRef = new WeakReference<>(store);
            }
        }
        return new SubscriptionManager(messaging, registrar, store, logger, context, executor);
    }
}
