/*
 * Logs an analytics event, then blocks for a short time until the analytics source reports an
 * event named "_ae". logEvent puts a fresh one-count latch in place while holding the lock, logs
 * through the wrapped logger, and waits up to 500 units of the configured time unit. onEvent
 * counts that latch down. The lock stops concurrent callers from replacing each other's latch.
 */
package haas;

import android.os.Bundle;
import android.util.Log;

import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class AnalyticsEventWaiter implements AnalyticsEventLogger, AnalyticsEventReceiver {
    public final Object lock = new Object();
    public CountDownLatch eventLatch;
    public final OriginEventLogger analytics;
    public final TimeUnit timeout;

    public AnalyticsEventWaiter(OriginEventLogger analytics, TimeUnit timeUnit) {
        this.analytics = analytics;
        this.timeout = timeUnit;
    }

    @Override
    public final void onEvent(String str, Bundle bundle) {
        CountDownLatch countDownLatch = this.eventLatch;
        if (countDownLatch != null && "_ae".equals(str)) {
            countDownLatch.countDown();
        }
    }

    @Override
    public final void logEvent(Bundle bundle) {
        synchronized (this.lock) {
            Objects.toString(bundle);
            Log.isLoggable("FirebaseCrashlytics", 2);
            this.eventLatch = new CountDownLatch(1);
            this.analytics.logEvent(bundle);
            Log.isLoggable("FirebaseCrashlytics", 2);
            try {
                // A timeout or an interrupt is not reported to the caller. Either way the latch is
                // cleared and the method returns.
                if (this.eventLatch.await(500, this.timeout)) {
                    Log.isLoggable("FirebaseCrashlytics", 2);
                }
            } catch (InterruptedException ignored) {
            }
            // Cleared so that "_ae" events arriving outside a wait are ignored.
            this.eventLatch = null;
        }
    }
}
