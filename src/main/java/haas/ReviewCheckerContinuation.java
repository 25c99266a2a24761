/*
 * Holds the suspended state of isReviewAvailable: the resumed value is stored in result, and
 * control re-enters that method with this object.
 */
package haas;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.co.weltalin.android.emg.util.review.ReviewChecker", f = "ReviewChecker.kt", l = 64, m = "shouldRequestReviewRemote$app_productionRelease")
public final class ReviewCheckerContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final ReviewPrompter this$0;

    public ReviewCheckerContinuation(ReviewPrompter checker, ContinuationBase completion) {
        super(completion);
        this.this$0 = checker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The high bit of label tells isReviewAvailable that this is a resumed call rather than a
        // fresh one.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.isReviewAvailable(this);
    }
}
