/*
 * Resume state for the suspending fetchCanReview call. invokeSuspend stores the delivered result,
 * marks label, and calls fetchCanReview again with this object so execution continues from where
 * it suspended.
 */
package haas;

@DebugInfo(c = "jp.co.weltalin.android.emg.data.repository.RemoteConfigRepositoryImpl", f = "RemoteConfigRepositoryImpl.kt", l = {26}, m = "fetchCanReview")
public final class FetchCanReviewContinuation extends ContinuationBase {
    public int label;
    public Object result;
    public final RemoteConfigRepositoryImpl repository;

    public FetchCanReviewContinuation(RemoteConfigRepositoryImpl remoteConfigRepositoryImpl, ContinuationBase continuation) {
        super(continuation);
        this.repository = remoteConfigRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the continuation as resumed, which lets fetchCanReview tell
        // it apart from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchCanReview(this);
    }
}
