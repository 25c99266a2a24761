/*
 * Continuation for the suspending fetchAndSaveLinkMyLocation call that holds the repository, the
 * last resumed result and the state label.
 */
package haas;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.co.weltalin.android.emg.data.repository.MyLocationRepositoryImpl", f = "MyLocationRepositoryImpl.kt", l = {20}, m = "fetchAndSaveLinkMyLocation")
public final class LinkFetchContinuation extends ContinuationBase {
    public Object result;
    public final MyLocationRepositoryImpl repository;
    public int label;

    public LinkFetchContinuation(MyLocationRepositoryImpl myLocationRepository, ContinuationBase continuationBase) {
        super(continuationBase);
        this.repository = myLocationRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit and keeping the low bits marks a resumption, then the method is
        // re-entered with a null first argument and this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchAndSaveLinkMyLocation(null, this);
    }
}
