/*
 * ContinuationImpl takes a Continuation<Object>. The unchecked cast widens any completion to that
 * type, which erasure allows at run time.
 */
package haas;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Kotlin's ContinuationImpl: the state machine of a suspend function, resumed through invokeSuspend. */
public abstract class Continuation2 extends ContinuationImpl {
    @SuppressWarnings("unchecked")
    public Continuation2(Continuation<?> completion) {
        super((Continuation<Object>) completion);
    }
}
