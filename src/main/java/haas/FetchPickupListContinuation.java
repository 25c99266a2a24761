/*
 * Continuation state for a suspended fetchPickupList call on PickupRepositoryImpl. On resume it
 * stores the incoming result and calls fetchPickupList again, passing itself, so the repository
 * method can continue from the state kept in label.
 */
package haas;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import jp.co.weltalin.android.emg.data.repository.PickupRepositoryImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.co.weltalin.android.emg.data.repository.PickupRepositoryImpl", f = "PickupRepositoryImpl.kt", l = {25}, m = "fetchPickupList")
public final class FetchPickupListContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PickupRepositoryImpl repository;

    public FetchPickupListContinuation(PickupRepositoryImpl repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label as a flag that stays apart from the state number kept in the
        // lower bits.
        this.label |= 0x80000000;
        return this.repository.fetchPickupList(false, this);
    }
}
