/*
 * Suspension frame for a worker's location request: it keeps the worker and, on resume, stores the
 * result, marks the label and calls requestWithTimeout with itself.
 */
package haas;

import jp.co.weltalin.android.emg.data.repository.worker.CurrentLocationWorker;

@SuspendDebugInfo(
   c = "jp.co.weltalin.android.emg.data.repository.worker.CurrentLocationWorker",
   f = "CurrentLocationWorker.kt",
   l = {84, 89},
   m = "requestLocation")
public final class RequestLocationContinuation extends Continuation2 {
  
  public final CurrentLocationWorker worker;
  // Mutable slot separate from worker; nothing in this class assigns it.
  public CurrentLocationWorker locationWorker;
  public int label;
  public Object result;
  
  public RequestLocationContinuation(CurrentLocationWorker worker, Continuation2 completion) {
    super(completion);
    this.worker = worker;
  }
  
  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return this.worker.requestWithTimeout(null, this);
  }
}
