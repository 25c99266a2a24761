/*
 * Counts the outcomes of a fixed number of tasks and settles one completion source once all have
 * reported. The success, cancel and failure callbacks each update a counter under a shared lock
 * and then call checkCompletion, which compares the sum with the total. Failure outranks
 * cancellation, which outranks success.
 */
package haas;

import java.util.concurrent.ExecutionException;

public final class PendingTaskCounter<T> implements ResultConsumer, TaskSignalListener, TaskEventListener {

    public final Object lock = new Object();
    public final int totalTaskCount;
    public final TaskCompleter taskCompletionSource;
    public int succeededCount;
    public int failedCount;
    public int canceledCount;
    /**
     * Only the most recent failure is kept as the cause; earlier exceptions are overwritten.
     */
    public Exception lastException;
    public boolean hasCanceled;

    public PendingTaskCounter(int totalTaskCount, TaskCompleter taskCompletionSource) {
        this.totalTaskCount = totalTaskCount;
        this.taskCompletionSource = taskCompletionSource;
    }

    /**
     * Expects the caller to hold lock. It settles only when the sum equals the total exactly. For
     * example, with total 3 and one success, one cancel and one failure, it sets an exception
     * reading "1 out of 3 underlying tasks failed".
     */
    public final void checkCompletion() {
        int completedCount = succeededCount + failedCount + canceledCount;
        if (completedCount == totalTaskCount) {
            if (lastException != null) {
                taskCompletionSource.setException(
                    new ExecutionException(
                        failedCount + " out of " + totalTaskCount + " underlying tasks failed",
                        lastException));
            } else if (hasCanceled) {
                taskCompletionSource.setCanceled();
            } else {
                taskCompletionSource.setResult(null);
            }
        }
    }

    @Override
    public final void onResult(Object obj) {
        synchronized (lock) {
            succeededCount++;
            checkCompletion();
        }
    }

    @Override
    public final void onCanceled() {
        synchronized (lock) {
            canceledCount++;
            hasCanceled = true;
            checkCompletion();
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        synchronized (lock) {
            failedCount++;
            lastException = exception;
            checkCompletion();
        }
    }
}
