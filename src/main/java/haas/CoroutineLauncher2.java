/*
 * Declares two entry points that each take an availability flag: launch with a main dispatcher,
 * scope and pickup callback, and awaitResult through a continuation.
 */
package haas;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.MainCoroutineDispatcher;

public interface CoroutineLauncher2 {

    void launch(boolean isAvailable,
        MainCoroutineDispatcher mainDispatcher,
        CoroutineScope coroutineScope,
        PickupCallback pickupCallback);

    Object awaitResult(boolean isAvailable, Continuation2 continuation);
}
