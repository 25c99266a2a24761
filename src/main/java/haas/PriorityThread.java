/*
 * Thread that lowers its own priority to the background level before running its Runnable.
 */
package haas;

public final class PriorityThread extends Thread {
    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        // This runs inside run so it applies to the new thread, not to the thread that created it.
        android.os.Process.setThreadPriority(10);
        super.run();
    }

    public PriorityThread(Runnable runnable, String str) {
        super(runnable, str);
    }
}
