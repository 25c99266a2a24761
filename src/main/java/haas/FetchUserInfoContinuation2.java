/*
 * Resumes a suspended fetchUserInfo call on the store. invokeSuspend records the result, sets
 * label's sign bit, then calls fetchUserInfo again with a null argument and this continuation.
 */
package haas;

@SuspendDebugInfo(
   c = "jp.co.weltalin.android.emg.data.repository.TimelineRepositoryImpl",
   f = "TimelineRepositoryImpl.kt",
   l = 50,
   m = "fetchUserInfo"
)
public final class FetchUserInfoContinuation2 extends Continuation2 {
   public int label;
   public Object result;
   public final SettingsStore2 store;

   public FetchUserInfoContinuation2(SettingsStore2 store, Continuation2 completion) {
      super(completion);
      this.store = store;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // OR-ing Integer.MIN_VALUE sets only the sign bit and keeps the lower bits; for example,
      // label 1 becomes 0x80000001.
      this.label |= Integer.MIN_VALUE;
      return this.store.fetchUserInfo((String)null, this);
   }
}
