/*
 * Coroutine continuation for the suspending fetchProviders call. When resumed, it stores the
 * result, marks the label, and calls fetchProviders again with itself so the call can pick up from
 * its saved state.
 */
package haas;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.co.weltalin.android.emg.data.repository.remote.DisasterNoteContentProviderRemoteDataSourceImpl", f = "DisasterNoteContentProviderRemoteDataSourceImpl.kt", l = {22}, m = "fetchProviders")
public final class FetchProvidersContinuation2 extends ContinuationBase {
    public Object result;
    public int label;
    public final IoLocalDataSource dataSource;

    public FetchProvidersContinuation2(IoLocalDataSource dataSource, ContinuationBase continuationImpl) {
        super(continuationImpl);
        this.dataSource = dataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, which Kotlin's suspend state-machine convention uses to tell
        // a resumption apart from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.dataSource.fetchProviders(this);
    }
}
