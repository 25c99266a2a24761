/*
 * Builds a single-thread executor whose threads come from a named Crashlytics thread factory. It
 * also registers a JVM shutdown hook that gives the executor, its name and a seconds unit to
 * ExecutorCloser.
 */
package haas;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.google.firebase.crashlytics.internal.common.ExecutorUtils;

public final class BackgroundExecutors {
    public static ExecutorService createNamedExecutor(String name) {
        ThreadFactory threadFactory = ExecutorUtils.getNamedThreadFactory(name);
        // With one core and one maximum thread on an unbounded queue, tasks run one at a time in
        // the order they were submitted. DiscardPolicy silently drops rejected tasks, and the
        // unconfigurable wrapper stops callers from resizing the pool.
        ExecutorService unconfigurableExecutorService = Executors.unconfigurableExecutorService(new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), threadFactory, new ThreadPoolExecutor.DiscardPolicy()));
        TimeUnit timeUnit = TimeUnit.SECONDS;
        Runtime.getRuntime().addShutdownHook(new Thread(new ExecutorCloser(name, unconfigurableExecutorService, timeUnit), "Crashlytics Shutdown Hook for ".concat(name)));
        return unconfigurableExecutorService;
    }
}
