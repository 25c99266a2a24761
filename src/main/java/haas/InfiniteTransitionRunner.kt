/*
 * Drives an InfiniteTransition without end, calling animate with a FrameUpdateAction that shares
 * one AnimationValue. When that value drops to zero, it suspends on a snapshot flow until
 * RunningPredicate sees a positive scale.
 */
package haas

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

class InfiniteTransitionRunner(
    private val state: MutableState<State<Long>?>,
    private val transition: InfiniteTransition
) {

    suspend fun run(coroutineScope: CoroutineScope) {
        val flag = AnimationValue()
        flag.value = 1f
        while (true) {
            animate(FrameUpdateAction(state, transition, flag, coroutineScope))
            if (flag.value == 0.0f) {
                // animations are disabled: wait until the scale factor becomes positive again
                flow(SnapshotFlowBlock(FrameTimeProvider(coroutineScope), null)).first(RunningPredicate())
            }
        }
    }
}
