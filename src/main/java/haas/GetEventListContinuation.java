/*
 * Continuation that resumes EventListRemoteDataSourceImpl.getEventList after a suspension, keeping
 * the resumed result and a label between calls.
 */
package haas;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.co.weltalin.android.emg.data.repository.remote.EventListRemoteDataSourceImpl", f = "EventListRemoteDataSourceImpl.kt", l = 24, m = "getEventList")
public final class GetEventListContinuation extends ContinuationBase {
    public final EventListRemoteDataSourceImpl owner;
    public int label;
    public Object result;

    public GetEventListContinuation(EventListRemoteDataSourceImpl eventListRemoteDataSourceImpl, Continuation<Object> completion) {
        super(completion);
        this.owner = eventListRemoteDataSourceImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label, which Kotlin coroutines use to mark a resume, then calls
        // getEventList again with this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.getEventList(null, null, this);
    }
}
