/*
 * Continuation for a suspended data-source lookup: on resume it saves the result, marks itself and
 * calls fetchByKey again with itself, so that method can pick up its state machine from label.
 */
package haas;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.co.weltalin.android.emg.data.repository.local.PushHistoryAppealLocalDataSourceImpl", f = "PushHistoryAppealLocalDataSourceImpl.kt", l = 92, m = "existsEvents")
public final class PushHistoryContinuation extends ContinuationBase {

    public Object result;
    public final IoLocalDataSource datasource;
    public int label;

    public PushHistoryContinuation(IoLocalDataSource datasource, ContinuationBase ic) {
        super(ic);
        this.datasource = datasource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // high bit marks the continuation as resumed
        this.label |= 0x80000000;
        return this.datasource.fetchByKey(null, this);
    }
}
