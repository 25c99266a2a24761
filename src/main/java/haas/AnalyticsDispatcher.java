/*
 * Adapts a single target object to four callback interfaces. Each interface method casts target to
 * the one type it needs, so the target's runtime type decides which method can run, and any other
 * call fails with ClassCastException. The callbacks remove a lambda observer from a shared
 * registry, encode session events to UTF-8 JSON bytes, attach an analytics handle and its report
 * payload to a task scheduler, reschedule stored events, and react to an incoming cloud message.
 * No state is kept beyond target.
 */
package haas;

import com.google.firebase.inject.Provider;
import com.google.firebase.analytics.connector.AnalyticsConnector;

import android.util.Log;

import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.firebase.messaging.FirebaseMessaging;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;

public final class AnalyticsDispatcher implements DeferredSource.Handler, ValueTransformer, ResultConsumer, SyncGuard.Block {

    /**
     * Either an object or a lambda.
     */
    public final Object target;

    /**
     * The cast throws ClassCastException unless the function is a LambdaBase. removeListener
     * relies on this, because it casts target back to that type.
     */
    public AnalyticsDispatcher(final Function2 function) {
        this.target = (LambdaBase) function;
    }

    public AnalyticsDispatcher(final Object target) {
        this.target = target;
    }

    public void removeListener() {
        LambdaBase observer = (LambdaBase) this.target;
        // Reading the observer list and storing its replacement both happen under
        // ObserverRegistry.lock. Other code that takes the same lock cannot change the list
        // between those two steps.
        synchronized (ObserverRegistry.lock) {
            ObserverRegistry.observers = CollectionUtils.minus((Iterable) ObserverRegistry.observers, observer);
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * The target cast only checks that target is a ShelterAreaRepository; a null target fails at
     * getClass. The event is encoded to a JSON string and returned as its UTF-8 bytes.
     */
    @Override
    public Object apply(final Object value) {
        SessionEvent event = (SessionEvent) value;
        ((ShelterAreaRepository)this.target).getClass();
        SessionEvents.INSTANCE.getClass();
        String json = SessionEvents.SESSION_EVENT_ENCODER.encode(event);
        Intrinsics.checkNotNullExpressionValue("SessionEvents.SESSION_EVENT_ENCODER.encode(value)", json);
        Charset charset = Charsets.utf8;
        // ASCII characters encode to one byte each in UTF-8, so a 40-character ASCII JSON string
        // gives 40 bytes.
        byte[] bytes = json.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue("this as java.lang.String).getBytes(charset)", bytes);
        return bytes;
    }

    /**
     * Obtains the tracker from the provider and asks it for a handle under "clx", trying "crash"
     * only if that returns null. The scheduler is changed only when one of the two lookups gives a
     * handle.
     */
    @Override
    public void d(final Provider supplier) {
        TaskScheduler taskScheduler = ((TaskScheduler) this.target);
        taskScheduler.getClass();
        Log.isLoggable("FirebaseCrashlytics", 3);
        AnalyticsTracker analyticsTracker = (AnalyticsTracker) supplier.get();
        AppServiceHolder holder = new AppServiceHolder(analyticsTracker);
        SessionContainer sessionContainer = new SessionContainer();
        AnalyticsConnector.AnalyticsConnectorHandle helperUtils = analyticsTracker.getTask("clx", sessionContainer);
        if (helperUtils == null) {
            Log.isLoggable("FirebaseCrashlytics", 3);
            helperUtils = analyticsTracker.getTask("crash", sessionContainer);
        }

        if (helperUtils != null) {
            Log.isLoggable("FirebaseCrashlytics", 3);
            ReportPayload payload = new ReportPayload();
            AnalyticsEventWaiter analyticsEventWaiter = new AnalyticsEventWaiter(holder, TimeUnit.MILLISECONDS);
            // Under the scheduler's monitor, every listener already queued is registered on the
            // new payload. The payload and waiter are then set on both the container and the
            // scheduler, so code that also locks the scheduler cannot add a listener between the
            // copy and the publish.
            synchronized (taskScheduler) {
                for (ReportItem item : ((ArrayList<ReportItem>) taskScheduler.listeners)) {
                    payload.register(item);
                }
                sessionContainer.payload = payload;
                sessionContainer.waiter = analyticsEventWaiter;
                taskScheduler.store = payload;
                taskScheduler.cache = analyticsEventWaiter;
            }
        }
    }

    /**
     * Loads every stored context, passes each one to the store's dispatcher with the argument 1,
     * and returns null as the block result.
     */
    @Override
    public Object e() {
        EventStore eventStore = (EventStore)this.target;
        Iterator<? extends Event> iterator = eventStore.store.loadContexts().iterator();
        while(iterator.hasNext()) {
            eventStore.dispatcher.schedule(iterator.next(), 1);
        }
        return null;
    }

    /**
     * A null message is ignored. Otherwise its a field is logged as received and the messaging
     * instance's e method is called.
     */
    @Override
    public void f(final Object remoteMessage) {
        CloudMessage message = (CloudMessage) remoteMessage;
        com.google.firebase.messaging.a shared = FirebaseMessaging.l;
        FirebaseMessaging messaging = ((FirebaseMessaging)this.target);
        messaging.getClass();
        if (message != null) {
            MessageAnalytics.logReceived(message.a);
            messaging.e();
        }
    }
}
