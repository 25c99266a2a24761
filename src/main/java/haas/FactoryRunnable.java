/*
 * Wraps a task so that, for kind 0, the running thread first takes the factory's priority and
 * optional StrictMode policy; any other kind only runs the task.
 */
package haas;

import android.os.Process;
import android.os.StrictMode;

/**
 * Runs a task on a thread made by NamedThreadFactory: kind 0 first gives the thread the factory's
 * priority and, when the factory has one, its StrictMode thread policy.
 */
public final class FactoryRunnable implements Runnable {
    public final int kind;
    public final NamedThreadFactory factory;
    public final Runnable target;

    public FactoryRunnable(int kind, NamedThreadFactory factory, Runnable target) {
        this.kind = kind;
        this.factory = factory;
        this.target = target;
    }

    @Override
    public final void run() {
        // Both settings act on the current thread, so they must be made inside run, before
        // target.run, to reach the task.
        if (kind == 0) {
            Process.setThreadPriority(factory.priority);
            StrictMode.ThreadPolicy policy = factory.policy;
            if (policy != null) {
                StrictMode.setThreadPolicy(policy);
            }
        }
        target.run();
    }
}
