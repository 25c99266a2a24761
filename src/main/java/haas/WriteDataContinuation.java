/*
 * Resumption state for DataStoreImpl.writeData: invokeSuspend records the result, sets the top bit
 * of label so writeData treats this object as a resume, and calls writeData again with this
 * object.
 */
package haas;

@DebugInfo(c = "androidx.datastore.core.DataStoreImpl", f = "DataStoreImpl.kt", l = {356}, m = "writeData$datastore_core_release")
public final class WriteDataContinuation extends Continuation2 {
  public ValueRef L$1;
  public int label;
  public final DataStoreImpl<Object> this$0;
  public Object result;

  public WriteDataContinuation(DataStoreImpl dataStoreImpl, Continuation2 continuation) {
    super(continuation);
    this.this$0 = dataStoreImpl;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return this.this$0.writeData(null, false, this);
  }
}
