/*
 * Holds the suspended state of animateScrollBy, namely the value it resumes with, a label counter
 * and a ScrollProgress, and calls that function again when the coroutine resumes.
 */
package haas;

import kotlin.coroutines.Continuation;

@CoroutineDebugInfo(c = "androidx.compose.foundation.gestures.ScrollExtensionsKt", f = "ScrollExtensions.kt", l = 40, m = "animateScrollBy")
public final class AnimateScrollByContinuation extends BaseContinuation
{
    public Object result;
    public int label;
    public ScrollProgress progress;
    
    public AnimateScrollByContinuation() {
        super(null);
        throw null;
    }
    
    public AnimateScrollByContinuation(final Continuation completion) {
        super(completion);
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting the sign bit of label marks this call as a resumption, so animateScrollBy can
        // tell this object apart from a fresh call.
        this.label |= Integer.MIN_VALUE;
        // The null and zero arguments are not what resumption reads; the state it needs is held in
        // this object's fields.
        return ScrollExtensions.animateScrollBy(null, 0.0f, null, this);
    }
}
