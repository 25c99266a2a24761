/*
 * Suspension frame for a user-info fetch: it holds the data source and, on resume, records the
 * result and re-enters fetchUserInfo with itself.
 */
package haas;

@SuspendDebugInfo(
   c = "jp.co.weltalin.android.emg.data.repository.remote.TimelineRemoteDataSourceImpl",
   f = "TimelineRemoteDataSourceImpl.kt",
   l = {19},
   m = "fetchUserInfo")
public final class FetchUserInfoContinuation extends Continuation2 {

  public final TimelineRemoteDataSourceImpl dataSource;
  public int label;
  public Object result;

  public FetchUserInfoContinuation(TimelineRemoteDataSourceImpl dataSource, Continuation2 completion) {

    super(completion);
    this.dataSource = dataSource;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit tells fetchUserInfo this frame is resuming, so it is reused.
    this.label |= Integer.MIN_VALUE;
    return dataSource.fetchUserInfo(null, this);
  }

}
