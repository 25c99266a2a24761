/*
 * Single-thread executor whose tasks wait in an unbounded queue and whose Runnable submissions
 * come back as CachedFutureTask linked to this executor.
 */
package haas;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class CachedExecutor extends ThreadPoolExecutor {
    public final ExecutorOwner owner;

    public CachedExecutor(ExecutorOwner owner) {
        super(1, 1, 1L, TimeUnit.MINUTES, new LinkedBlockingQueue());

        this.owner = owner;
        setThreadFactory(new CachedThreadFactory());
        // Lets the one core thread exit after a minute idle; the next task starts a fresh one.
        allowCoreThreadTimeOut(true);
    }

    @Override
    public final RunnableFuture newTaskFor(Runnable runnable, Object value) {
        return new CachedFutureTask(this, runnable, value);
    }
}
