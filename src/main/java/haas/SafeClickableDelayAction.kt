/*
 * Waits 300 ms, then sets the state to true.
 */
package haas

import kotlinx.coroutines.delay

class SafeClickableDelayAction(
    private val state: RippleAlphaHolder<Boolean>,
) {

    suspend fun run() {
        delay(300)
        state.setValue(true)
    }
}
