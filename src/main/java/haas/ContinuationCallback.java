/*
 * Turns registration callbacks into one resumption of a waiting continuation: success resumes with
 * the unit value, while failure and skip each resume with a failure result that wraps an
 * exception.
 */
package haas;

public final class ContinuationCallback implements EventTextUtil.RegistrationCallback {

    public final ContinuationWaiter continuation;

    public ContinuationCallback(ContinuationWaiter continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onRegistered() {
        UnitValue unit = UnitValue.INSTANCE;
        continuation.resumeWith(unit);
    }

    @Override
    public final void onFailed() {
        Exception exception = new Exception("delAreaInfo onError");
        continuation.resumeWith(FailureResults.createFailure(exception));
    }

    @Override
    public final void onSkipped() {
        // A skipped registration is reported to the continuation as a network-error failure, not
        // as success.
        Exception exception = new Exception("delAreaInfo onNetworkError");
        continuation.resumeWith(FailureResults.createFailure(exception));
    }
}
