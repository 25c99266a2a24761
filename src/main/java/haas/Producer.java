/*
 * Channel type with a suspending produce call that completes through the given continuation with a
 * T.
 */
package haas;

import kotlin.coroutines.Continuation;

public interface Producer<T> extends BaseChannel {
    Object produce(Continuation<? super T> continuation);
}
