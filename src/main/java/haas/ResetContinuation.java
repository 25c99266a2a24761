/*
 * Holds the suspended state of PressGestureScopeImpl.reset so the call can be resumed later with a
 * result.
 */
package haas;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "androidx.compose.foundation.gestures.PressGestureScopeImpl", f = "TapGestureDetector.kt", l = 357, m = "reset")
public final class ResetContinuation extends ContinuationBase {
    public final PressGestureScopeImpl scope;
    public Object result;
    public PressGestureScopeImpl scopeRef;
    public int label;

    public ResetContinuation(PressGestureScopeImpl scope, ContinuationBase completion) {
        super(completion);
        this.scope = scope;
    }

    @Override
    public final Object invokeSuspend(Object object0) {
        this.result = object0;
        // Setting the top bit marks this as a resume, so reset can tell its own saved continuation
        // from a new caller's.
        this.label |= 0x80000000;
        return this.scope.reset(this);
    }
}
