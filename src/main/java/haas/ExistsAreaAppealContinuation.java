/*
 * Continuation for existsAreaAppealEvents. On resume it stores the incoming result, sets the sign
 * bit of label, and re-enters the repository method with null as the first argument and itself as
 * the continuation.
 */
package haas;

@CoroutineDebugInfo(c = "jp.co.weltalin.android.emg.data.repository.PushHistoryAppealRepositoryImpl", f = "PushHistoryAppealRepositoryImpl.kt", l = 85, m = "existsAreaAppealEvents")
public final class ExistsAreaAppealContinuation extends ContinuationBase {
    public Object result;

    public int label;

    public final AreaRepository2 repository;

    public ExistsAreaAppealContinuation(AreaRepository2 areaRepository2, ContinuationBase continuation) {
        super(continuation);
        this.repository = areaRepository2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.existsAreaAppealEvents(null, this);
    }
}
