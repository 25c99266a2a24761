/*
 * Holds the suspended state of a fetch of hazard-map lists by prefecture; on resumption it stores
 * the result, sets the sign bit of label and calls the repository's fetch again with itself as the
 * continuation.
 */
package haas;

@CoroutineDebugMetadata(c = "jp.co.weltalin.android.emg.data.repository.remote.HazardMapRemoteDataSourceImpl", f = "HazardMapRemoteDataSourceImpl.kt", l = {19}, m = "fetchHazardMapListByPref")
public final class HazardMapFetchContinuation extends Continuation2 {
    public Object result;
    public int label;
    public final HazardMapRemoteDataSource repository;

    public HazardMapFetchContinuation(HazardMapRemoteDataSource repository, Continuation2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit marks a resumed call, so the re-entered fetch can tell it apart from a
        // fresh one.
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchHazardMapListByPref(null, this);
    }
}
