/*
 * Holds the suspended state of the store's readAndInitOrPropagateAndThrowFailure call and resumes
 * it by calling that method again with itself.
 */
package haas;

@CoroutineDebugInfo(
   c = "androidx.datastore.core.DataStoreImpl",
   f = "DataStoreImpl.kt",
   l = {272, 274},
   m = "readAndInitOrPropagateAndThrowFailure"
)
public final class DataStoreReadContinuation extends ContinuationBase {
   public DataStoreCore outer;
   public int label;
   public Object result;
   public int state;
   public final DataStoreCore<Object> store;

   public DataStoreReadContinuation(DataStoreCore store, ContinuationBase completion) {
      super(completion);
      this.store = store;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the high bit of the state before re-entry, so the called method can tell a resumption
      // from a fresh call.
      this.state |= Integer.MIN_VALUE;
      return this.store.readAndInitOrPropagateAndThrowFailure(this);
   }
}
