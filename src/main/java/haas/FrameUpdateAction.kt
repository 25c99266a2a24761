/*
 * Per-frame callback that advances each animation of an InfiniteTransition. On the first frame, or
 * when computeScaleFactor changes, it rebases the transition's frame time and flags every
 * animation to restart. A scale of zero snaps all animations to their targets. Otherwise elapsed
 * time is divided by the scale, each unfinished animation is sampled, and isRunning is set from
 * whether any remain unfinished.
 */
package haas

import kotlinx.coroutines.CoroutineScope

class FrameUpdateAction(
    private val state: MutableState<State<Long>?>,
    private val transition: InfiniteTransition,
    private val animationValue: AnimationValue,
    private val scope: CoroutineScope
) : (Long) -> Unit {
    override fun invoke(playTime: Long) {
        // A time held in state takes precedence over the frame's own playTime.
        val nanos = state.value?.value ?: playTime
        val startFrameTime = transition.frameTimeNanos
        val animations = transition.animations
        // Long.MIN_VALUE is treated as no frame time recorded yet.
        if (startFrameTime == Long.MIN_VALUE ||
            animationValue.value != computeScaleFactor(scope.coroutineContext)
        ) {
            transition.frameTimeNanos = playTime
            val size = animations.size
            if (size > 0) {
                var i = 0
                do {
                    animations[i].startOnNextFrame = true
                    i++
                } while (i < size)
            }
            animationValue.value = computeScaleFactor(scope.coroutineContext)
        }
        if (animationValue.value == 0f) {
            val size = animations.size
            if (size > 0) {
                var i = 0
                do {
                    val animation = animations[i]
                    animation.value.setValue(animation.animation.targetValue)
                    animation.startOnNextFrame = true
                    i++
                } while (i < size)
            }
        } else {
            val durationScale = animationValue.value
            // Example: 2,000,000 ns past frameTimeNanos with a scale of 2f gives 1,000,000 ns of
            // play time; toLong drops any fraction.
            val playTimeNanos =
                ((nanos - transition.frameTimeNanos) / durationScale).toLong()
            var allFinished = true

            val size = animations.size
            if (size > 0) {
                var i = 0

                do {
                    val animation = animations[i]
                    val conversionData = animation
                    if (!animation.finished) {
                        val it = animation
                        conversionData.owner.state.setValue(false)
                        // A restarting animation takes the current play time as its start, so its
                        // own play time begins at zero.
                        if (it.startOnNextFrame) {
                            it.startOnNextFrame = false
                            it.startTime = playTimeNanos
                        }
                        val playTime1 = playTimeNanos - it.startTime
                        val value = it.animation.getValueFromNanos(playTime1)
                        it.value.setValue(value)
                        it.finished = it.animation.isFinishedFromNanos(playTime1)
                    }
                    if (!conversionData.finished) {
                        allFinished = false
                    }
                    i++
                } while (i < size)
            }
            transition.isRunning.setValue(!allFinished)
        }
    }
}
