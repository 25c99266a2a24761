/*
 * Runs a targeted animation on an Animatable and returns the final AnimationState tagged with the
 * reason it ended. First it applies state.a.a() to the initial velocity and stores the result in
 * state.c.c. It then sets the target value and the flag and builds a separate AnimationState from
 * state.c. That state is animated with a per-frame callback that can stop the run early. Both
 * phases call state.b() before rethrowing a CancellationException.
 */
package haas


import kotlin.Unit
import java.util.concurrent.CancellationException

/**
 * アニメーションを実行し、終了理由とともに結果を返す
 */
internal class AnimateRunner<T, V : AnimationVector>(
    private val state: Animatable<T, V>,
    private val initialVelocity: T,
    private val animation: TargetedAnimation<T, V>,
    private val startTimeNanos: Long,
    private val onFrame: ((Animatable<T, V>) -> Unit)?,
) {

    suspend fun run(): TaggedHolder {
        try {
            // This step has its own try so that cancellation here still calls state.b() before it
            // propagates.
            state.c.c = state.a.a().invoke(initialVelocity)
        } catch (e: CancellationException) {
            state.b()
            throw e
        }
        try {
            state.e.value = animation.targetValue
            state.d.value = true
            val internalState = state.c
            // 状態の構築
            val animationState = AnimationState(
                internalState.a,
                internalState.b.value,
                internalState.c.copyVector(),
                internalState.d,
                Long.MIN_VALUE,
                internalState.f
            )
            var endReached = false
            // On each frame the scope is synced into state.c and its value is passed through
            // state.a. If the result differs, it is written to both state.c.b and
            // animationState.b, onFrame runs, scope.i is set false, scope.d is invoked and
            // endReached is recorded.
            val updateOnFrame: (AnimationScope<T, V>) -> Unit =
                { animationScope ->
                    animationScope.syncState(state.c)
                    val clampedValue = state.a(animationScope.e.value)
                    if (clampedValue != animationScope.e.value) {
                        state.c.b.value = clampedValue
                        animationState.b.value = clampedValue
                        onFrame?.invoke(state)
                        animationScope.i.value = false
                        animationScope.d.invoke()
                        endReached = true
                    } else {
                        onFrame?.invoke(state)
                    }
                }
            animationState.animate(animation, startTimeNanos, updateOnFrame)
            // 終了後の処理
            val endReason = if (endReached) {
                AnimationEndReason.BoundReached
            } else {
                AnimationEndReason.Finished
            }
            // state.b() runs on this normal path as well as on both cancellation paths.
            state.b()
            return TaggedHolder(0, animationState, endReason)
        } catch (e: CancellationException) {
            state.b()
            throw e
        }
    }
}
