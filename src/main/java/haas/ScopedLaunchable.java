/*
 * Declares one launch method that takes a main dispatcher, a coroutine scope and a Dependencies
 * object.
 */
package haas;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.MainCoroutineDispatcher;

public interface ScopedLaunchable {
    void launch(MainCoroutineDispatcher mainCoroutineDispatcher, CoroutineScope coroutineScope, Dependencies dependencies);
}
