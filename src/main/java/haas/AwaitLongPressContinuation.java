/*
 * Suspension frame for a long-press wait: on resume it stores the result, flags the label and
 * re-enters the waiting function with itself.
 */
package haas;

@SuspendDebugInfo(
   c = "androidx.compose.foundation.gestures.DragGestureDetectorKt",
   f = "DragGestureDetector.kt",
   l = {809},
   m = "awaitLongPressOrCancellation-rnUCldI")
public final class AwaitLongPressContinuation extends Continuation2 {
  public PointerScope pointerInput;
  public PointerChange L$0;
  public Object result;
  public int label;
  
  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Setting the sign bit marks the frame as resuming, so the re-entered function reuses it.
    this.label |= Integer.MIN_VALUE;
    return DragGestures.awaitLongPressOrCancellation(null, 0L, this);
  }
  
  public AwaitLongPressContinuation() {
    super(null);
    throw null;
  }

  public AwaitLongPressContinuation(CoroutineContinuation completion) {
    super(completion);
  }
}
