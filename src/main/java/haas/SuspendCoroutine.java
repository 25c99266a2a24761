/*
 * Acts as a continuation that stores what it is resumed with: perform records the continuation and
 * receiver, and resumeWith drops the continuation and keeps the result. It always reports the
 * empty execution context.
 */
package haas;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SuspendCoroutine<T, R> extends SuspendAction2<T, R> implements SuspendContinuation<R> {
    public TriFunction<? super SuspendAction2<?, ?>, Object, ? super SuspendContinuation<Object>, ? extends Object> block;
    public UnitResult completion;
    public SuspendContinuation<Object> continuation;
    public Object result;

    @Override
    public final void perform(Unit receiver, Continuation continuation) {
        this.continuation = continuation;
        this.completion = receiver;
        SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
    }

    @Override
    public final ExecutionContext getContext() {
        return EmptyExecutionContext.INSTANCE;
    }

    @Override
    public final void resumeWith(Object result) {
        this.continuation = null;
        this.result = result;
    }
}
