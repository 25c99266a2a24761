/*
 * Continuation state for a suspended repository fetch. On resume it stores the result, sets the
 * sign bit of label and calls fetchOnIo again with itself. Under the Kotlin coroutine convention,
 * that bit lets the method tell a resumption from a fresh call.
 */
package haas;

import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * fetchCanShowEEWMonitor の中断・再開状態を保持します.
 */
@DebugMetadata(c="jp.co.weltalin.android.emg.data.repository.RemoteConfigRepositoryImpl", f="RemoteConfigRepositoryImpl.kt", l=54, m="fetchCanShowEEWMonitor")
public final class FetchCanShowEEWMonitorContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final ExpiringTokenCache repository;

    public FetchCanShowEEWMonitorContinuation(final ExpiringTokenCache expiringTokenCache, final ContinuationBase continuationBase) {
        super(continuationBase);
        this.repository = expiringTokenCache;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchOnIo(this);
    }
}
