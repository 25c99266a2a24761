/*
 * Coroutine continuation for ReviewChecker.shouldRequestReview, with slots for a context and a
 * checker across suspension. On resume it stores the result, sets label's sign bit, and calls the
 * method again with itself so it continues from the saved state.
 */
package haas;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import android.content.Context;

@DebugMetadata(c = "jp.co.weltalin.android.emg.util.review.ReviewChecker", f = "ReviewChecker.kt", l = {32, 34}, m = "shouldRequestReview")
public final class ShouldRequestReviewContinuation extends ContinuationBase {
    public Context context;
    public Object result;
    public final ReviewChecker reviewChecker;
    public int label;
    public ReviewChecker savedChecker;

    public ShouldRequestReviewContinuation(ReviewChecker reviewChecker, ContinuationBase continuationBase) {
        super(continuationBase);
        this.reviewChecker = reviewChecker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.reviewChecker.shouldRequestReview(null, null, this);
    }
}
