/*
 * Suspend block that writes a stored review time into a mutable preference snapshot under
 * LAST_REVIEW_TIME. invoke calls create to build a fresh copy bound to the preference object as
 * its receiver, then runs invokeSuspend on that copy. The instance invoke is called on therefore
 * keeps no receiver and can be invoked again. invokeSuspend finishes without suspending and
 * returns UnitValue.INSTANCE.
 */
package haas;

@DebugInfo(c = "jp.co.weltalin.android.emg.data.repository.ReviewLaunchRepositoryImpl$saveLastReviewTime$2", f = "ReviewLaunchRepositoryImpl.kt", l = {}, m = "invokeSuspend")
public final class SaveLastReviewTimeCoroutine extends SuspendBlock implements BinaryFunction {
    public Object receiver;
    public final long reviewTimeMillis;

    // j becomes reviewTimeMillis, the value stored, and create copies it into each new instance.
    public SaveLastReviewTimeCoroutine(long j, ContinuationRef<? super SaveLastReviewTimeCoroutine> continuation) {
        super(2, (ContinuationRef) continuation);
        this.reviewTimeMillis = j;
    }

    @Override
    public final ContinuationRef<UnitValue> create(Object value, ContinuationRef<?> continuation) {
        SaveLastReviewTimeCoroutine saveLastReviewTimeCoroutine = new SaveLastReviewTimeCoroutine(this.reviewTimeMillis, (ContinuationRef) continuation);
        saveLastReviewTimeCoroutine.receiver = value;
        return (ContinuationRef<UnitValue>) (ContinuationRef) saveLastReviewTimeCoroutine;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((SaveLastReviewTimeCoroutine) (Object) create(preferences, (ContinuationRef) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Failures.throwOnFailure(result);
        // The receiver must be a MutablePreferenceSnapshot. create sets it from the first argument
        // of invoke; an instance whose receiver was never set would fail at the set call below.
        MutablePreferenceSnapshot preferences = (MutablePreferenceSnapshot) this.receiver;
        Long reviewTime = new Long(this.reviewTimeMillis);
        PreferenceSnapshot.Key<Long> key = ReviewPreferenceKeys.LAST_REVIEW_TIME;
        preferences.set(key, reviewTime);
        return UnitValue.INSTANCE;
    }
}
