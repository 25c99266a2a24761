/*
 * Each get call creates a new single-thread scheduled executor whose threads come from a
 * NamedThreadFactory labelled "Firebase Scheduler". Nothing here caches or shuts it down.
 */
package haas;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class SchedulerProvider implements Provider4 {
    @Override // haas.Provider4
    public final Object get() {
        LazyValue2<ScheduledExecutorService> lazyValue2 = ExecutorsRegistrar.a;
        return Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("Firebase Scheduler", 0, null));
    }
}
