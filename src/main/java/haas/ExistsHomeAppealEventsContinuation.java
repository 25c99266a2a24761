/*
 * Resumption state for the repository's existsHomeAppealEvents suspend call: when resumed, it
 * stores the delivered result and calls the function again, passing itself as the continuation.
 */
package haas;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.co.weltalin.android.emg.data.repository.PushHistoryAppealRepositoryImpl", f = "PushHistoryAppealRepositoryImpl.kt", l = 95, m = "existsHomeAppealEvents")
public final class ExistsHomeAppealEventsContinuation extends Continuation2 {
    public Object result;
    public int label;
    public final AreaRepository2 repository;

    public ExistsHomeAppealEventsContinuation(AreaRepository2 areaRepository, Continuation2 continuation) {
        super(continuation);
        this.repository = areaRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label so the callee can tell this resumption apart from a fresh
        // call.
        this.label |= Integer.MIN_VALUE;
        return this.repository.existsHomeAppealEvents(null, this);
    }
}
