/*
 * A resumption object for its owner's suspending deleteEventsRelatedJis call, holding the value it
 * resumes with and a label.
 */
package haas;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.co.weltalin.android.emg.data.repository.local.PushHistoryAppealLocalDataSourceImpl", f = "PushHistoryAppealLocalDataSourceImpl.kt", l = {125}, m = "deleteEventsRelatedJis")
public final class DeleteEventsContinuation extends Continuation2 {
    public Object result;
    public int label;
    public final PushHistoryAppealLocalDataSourceImpl owner;

    public DeleteEventsContinuation(PushHistoryAppealLocalDataSourceImpl owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label, then re-enters deleteEventsRelatedJis with this object as
        // its continuation and null as the first argument.
        this.label |= 0x80000000;
        return this.owner.deleteEventsRelatedJis(null, this);
    }
}
