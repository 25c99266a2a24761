/*
 * Lets Java subclasses act as suspend-function continuations that take on the coroutine context of
 * the continuation they finally resume.
 */
package haas;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

/**
 * Kotlin's BaseContinuationImpl: a suspend function's continuation that runs invokeSuspend on
 * resume and then resumes its completion. Its context is the completion's.
 */
public abstract class BaseContinuation extends BaseContinuationImpl {
    @SuppressWarnings("unchecked")
    public BaseContinuation(Continuation<?> completion) {
        // The unchecked cast only widens the completion's generic type for the superclass
        // constructor; nothing is checked at run time.
        super((Continuation<Object>) completion);
    }

    @Override
    public CoroutineContext getContext() {
        return getCompletion().getContext();
    }
}
