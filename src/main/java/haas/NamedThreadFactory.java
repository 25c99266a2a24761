/*
 * Creates threads from the platform default factory. Each thread runs the task wrapped together
 * with this factory and is named with the prefix and a per-factory counter.
 */
package haas;

import android.os.StrictMode;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory
{
    public static final ThreadFactory DEFAULT_FACTORY;
    public final AtomicLong count;
    public final String namePrefix;
    public final int priority;
    public final StrictMode.ThreadPolicy policy;
    
    public NamedThreadFactory(final String namePrefix, final int priority, final StrictMode.ThreadPolicy policy) {
        this.count = new AtomicLong();
        this.namePrefix = namePrefix;
        this.priority = priority;
        this.policy = policy;
    }
    
    @Override
    public final Thread newThread(final Runnable target) {
        final FactoryRunnable wrapped = new FactoryRunnable(0, this, target);
        final Thread newThread = NamedThreadFactory.DEFAULT_FACTORY.newThread(wrapped);
        // The counter starts at 0 and getAndIncrement keeps numbers distinct under concurrent
        // calls, so prefix "io" gives "io Thread #0", then "io Thread #1", and so on.
        newThread.setName(this.namePrefix + " Thread #" + this.count.getAndIncrement());
        return newThread;
    }
    
    static {
        DEFAULT_FACTORY = Executors.defaultThreadFactory();
    }
}
