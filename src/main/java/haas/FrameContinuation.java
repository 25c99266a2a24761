/*
 * Bridges a Choreographer frame callback to a suspended coroutine: on the frame it runs the block
 * with the frame time and resumes the continuation with the block's value.
 */
package haas;


import kotlin.ResultKt;
import android.view.Choreographer;

import kotlinx.coroutines.CancellableContinuationImpl;

/**
 * [FrameCallback] を実装し, suspend な function として呼び出せるようにするクラス.
 */
public final class FrameContinuation implements Choreographer.FrameCallback {
    public final CancellableContinuationImpl continuation;
    public final UnaryFunction<Long, Object> block;

    public FrameContinuation(final CancellableContinuationImpl continuation, final UiFrameClock context, final UnaryFunction block) {
        this.continuation = continuation;
        this.block = block;
    }

    @Override
    public final void doFrame(final long frameTimeNanos) {
        final UnaryFunction<Long, Object> block = this.block;
        Object result;
        try {
            result = block.invoke(frameTimeNanos);
        } catch (Throwable e) {
            // Wrapping the throwable as a failure result means the waiting coroutine receives the
            // exception instead of it escaping doFrame.
            result = ResultKt.createFailure(e);
        }
        this.continuation.resumeWith(result);
    }
}
