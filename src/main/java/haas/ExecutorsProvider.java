/*
 * Provider whose get builds a new fixed pool of max(2, CPU count) threads from a
 * NamedThreadFactory labelled "Firebase Lite", using a StrictMode policy that detects all
 * violations and logs them. The pool is wrapped together with the scheduled executor from
 * ExecutorsRegistrar.d. Each call creates a new pool.
 */
package haas;

import com.google.firebase.inject.Provider;

import android.os.StrictMode;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorsProvider implements Provider {
    @Override
    public final Object get() {
        LazyValue<ScheduledExecutorService> registrarExecutor = ExecutorsRegistrar.a;
        // The pool has at least two threads: 8 cores give 8, and 1 core gives 2.
        int max = Math.max(2, Runtime.getRuntime().availableProcessors());
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build();
        ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(max, new NamedThreadFactory("Firebase Lite", 0, policy));
        return new ScheduledExecutorWrapper(newFixedThreadPool, ExecutorsRegistrar.d.get());
    }
}
