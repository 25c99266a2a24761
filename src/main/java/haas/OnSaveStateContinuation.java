/*
 * Holds the suspended state of onSaveState. invokeSuspend stores the resumed result, sets the top
 * bit of label, and calls onSaveState again with this object.
 */
package haas;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.co.weltalin.android.emg.util.review.ReviewChecker", f = "ReviewChecker.kt", l = {37, 38}, m = "onSaveState")
public final class OnSaveStateContinuation extends ContinuationBase {
    public ReviewChecker L$0;
    public int label;
    public Object result;
    public final ReviewChecker reviewChecker;

    public OnSaveStateContinuation(ReviewChecker reviewChecker, ContinuationBase continuation) {
        super(continuation);
        this.reviewChecker = reviewChecker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets only the sign bit and leaves the low bits of label
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.reviewChecker.onSaveState(this);
    }
}
