/*
 * Abstract base whose single perform method takes a Unit and a Continuation.
 */
package haas;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

public abstract class SuspendAction2<T, R> {
    public abstract void perform(Unit unit, Continuation continuation);
}
