/*
 * Resumes a suspended loadAssetsJson call on the data source. invokeSuspend stores the incoming
 * result, sets label's sign bit, and calls loadAssetsJson again with a null argument and this
 * continuation.
 */
package haas;

@DebugInfo(
   c = "jp.co.weltalin.android.emg.data.repository.local.TypeInfoLocalDataSourceImpl",
   f = "TypeInfoLocalDataSourceImpl.kt",
   l = 15,
   m = "loadAssetsJson"
)
public final class LoadAssetsJsonContinuation extends Continuation2 {
   public int label;
   public Object result;
   public final TypeInfoLocalDataSource this$0;

   public LoadAssetsJsonContinuation(TypeInfoLocalDataSource $receiver, Continuation2 $completion) {
      super($completion);
      this.this$0 = $receiver;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // Only the sign bit changes; for example, label 2 becomes 0x80000002, and the lower bits
      // stay intact.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.loadAssetsJson((String)null, this);
   }
}
