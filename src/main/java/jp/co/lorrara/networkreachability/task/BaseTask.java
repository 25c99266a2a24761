package jp.co.lorrara.networkreachability.task;

/**
 * One step of a NetworkTestProcess run. The process posts tasks to its worker or executor and,
 * when it stops, marks each task stopped and releases what it holds (CancelTasksRunnable).
 */
public abstract class BaseTask implements Runnable {

    /**
     * Set by the cancel step; run() returns at once when it is already set.
     */
    public volatile boolean stopped = false;

    /**
     * Frees receivers, listeners or callbacks the task registered. Nothing by default.
     */
    public void releaseResource() {
    }
}
