/*
 * Coroutine continuation for the data source's existsHomeAppealEvents call. On resume it stores
 * the result, sets the sign bit of label, and calls the method again with itself so the method can
 * continue from its saved state.
 */
package haas;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.co.weltalin.android.emg.data.repository.local.PushHistoryAppealLocalDataSourceImpl", f = "PushHistoryAppealLocalDataSourceImpl.kt", l = 240, m = "existsHomeAppealEvents")
public final class ExistsHomeAppealEventsContinuation2 extends ContinuationBase {
    public Object result;
    public final PushHistoryAppealLocalDataSourceImpl dataSource;
    public int label;

    public ExistsHomeAppealEventsContinuation2(PushHistoryAppealLocalDataSourceImpl pushHistoryAppealLocalDataSourceImpl, ContinuationBase continuationBase) {
        super(continuationBase);
        this.dataSource = pushHistoryAppealLocalDataSourceImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in the sign bit leaves the lower bits of label, the saved resume point,
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.dataSource.existsHomeAppealEvents(null, this);
    }
}
