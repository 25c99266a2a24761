/*
 * Creates threads named "fonts-androidx" that drop to background priority when they start and then
 * run their task.
 */
package haas;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

public final class FontThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        return new PriorityThread(runnable);
    }

    public final static class PriorityThread extends Thread {
        public final int mPriority = Process.THREAD_PRIORITY_BACKGROUND;

        public PriorityThread(Runnable runnable) {
            super(runnable, "fonts-androidx");
        }

        @Override
        public final void run() {
            // Process.setThreadPriority here applies to the calling thread. It must therefore run
            // inside run(), on the new thread, rather than in the constructor.
            Process.setThreadPriority(mPriority);
            super.run();
        }
    }
}
