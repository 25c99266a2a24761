/*
 * Pairs a running post with the listener waiting on it. status starts at NONE and is overwritten
 * with the failure kind.
 */
package haas;

import java.util.concurrent.Future;

/**
 * One lifeline post as its answer's handler (LifelineResponseHandler) sees it: the listener told
 * of the outcome (the post screen's presenter), the running request, which may be cancelled, and
 * the status the handler sets when the answer is no success (NONE while it is).
 */
public final class LifelinePostTask {
    public enum Status {
        NONE,
        NOT_CONNECT,
        BAD_REQUEST_HTTP,
        FAILED_HTTP,
        FAILED_PARSE,
        CANCELLED
    }

    public final Object listener;
    /**
     * Holding the Future is what allows the running request to be cancelled.
     */
    public final Future<?> asyncTask;
    public Status status = Status.NONE;

    public LifelinePostTask(Object listener, Future<?> asyncTask) {
        this.listener = listener;
        this.asyncTask = asyncTask;
    }
}
