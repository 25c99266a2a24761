/*
 * A base for suspend lambdas: a subclass passes its parameter count and the continuation to resume
 * on completion, and SuspendLambda runs the resumptions.
 */
package haas;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Kotlin's SuspendLambda: a suspend lambda of the given arity. The type parameter is unused: it lets
 * subclasses name it raw and implement raw function interfaces.
 */
public abstract class SuspendBlock<R> extends SuspendLambda {
    @SuppressWarnings("unchecked")
    public SuspendBlock(int arity, Continuation<?> completion) {
        // The cast only changes the static type so that the wildcard continuation fits
        // SuspendLambda's constructor, and nothing is checked at run time.
        super(arity, (Continuation<Object>) completion);
    }
}
