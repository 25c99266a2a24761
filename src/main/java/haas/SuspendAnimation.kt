/*
 * Drives an animation frame by frame inside a coroutine and mirrors each frame's value, velocity
 * and timing into a shared AnimationState. animate builds a TargetState, either on the first frame
 * or at a given start time, then keeps awaiting frames while that state is running.
 * updateAnimationState turns each frame time and duration scale into play time, and syncState
 * copies the result across. On cancellation the target state stops, and the shared state is marked
 * not running if its last frame came from this run.
 */
@file:JvmName("SuspendAnimation")

package haas

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

suspend fun <T, V : AnimationVector> animate(
    animationState: AnimationState<T, V>,
    vectorSpec: VectorSpec<T, V>,
    startTimeNanos: Long,
    block: (TargetState<T, V>) -> Unit
) {
    // Start value and velocity are sampled once at play time zero and reused for the TargetState
    // built below.
    val initialValue = vectorSpec.valueAtNanos(0L)
    val initialVelocity = vectorSpec.velocityAtNanos(0L)
    var currentState: TargetState<T, V>? = null
    try {
        // Long.MIN_VALUE: the start time is taken from the first frame
        if (startTimeNanos == Long.MIN_VALUE) {
            val durationScale = computeScaleFactor(coroutineContext)
            val onFrame: (Long) -> Unit = { frameTimeNanos ->
                val targetState = TargetState(
                    initialValue,
                    vectorSpec.typeConverter(),
                    initialVelocity,
                    frameTimeNanos,
                    vectorSpec.targetValue(),
                    frameTimeNanos
                ) { animationState.isRunning = false }
                updateAnimationState(targetState, frameTimeNanos, durationScale, vectorSpec, animationState, block)
                currentState = targetState
            }
            if (vectorSpec.isInfinite()) {
                awaitInfiniteFrameNanos(onFrame)
            } else {
                // Only the first frame is awaited here, so its timestamp becomes the start time;
                // the loop below handles every later frame.
                frameClock(coroutineContext).withFrameNanos { onFrame(it) }
            }
        } else {
            val targetState = TargetState(
                initialValue,
                vectorSpec.typeConverter(),
                initialVelocity,
                startTimeNanos,
                vectorSpec.targetValue(),
                startTimeNanos
            ) { animationState.isRunning = false }
            updateAnimationState(targetState, startTimeNanos, computeScaleFactor(coroutineContext), vectorSpec, animationState, block)
            currentState = targetState
        }
        // Each pass waits for one frame; the loop ends once updateAnimationState finds the spec
        // finished and clears running.
        while (currentState!!.running.value) {
            // Read again on every pass, so a scale change in the context takes effect partway
            // through the animation.
            val durationScale = computeScaleFactor(coroutineContext)
            val onFrame: (Long) -> Unit = { frameTimeNanos ->
                updateAnimationState(currentState!!, frameTimeNanos, durationScale, vectorSpec, animationState, block)
            }
            if (vectorSpec.isInfinite()) {
                awaitInfiniteFrameNanos(onFrame)
            } else {
                frameClock(coroutineContext).withFrameNanos { onFrame(it) }
            }
        }
    } catch (e: CancellationException) {
        currentState?.running?.value = false
        // The shared flag is cleared only when no later frame time has been written into
        // animationState since this run's last frame.
        if (currentState?.lastFrameTimeNanos == animationState.lastFrameTimeNanos) {
            animationState.isRunning = false
        }
        throw e
    }
}

suspend fun <V : AnimationVector> animateWithDefaults(
    animationState: AnimationState<Float, V>,
    targetValue: Float,
    animationSpec: AnimationSpec<Float>,
    sequentialAnimation: Boolean = false,
    block: (TargetState<Float, V>) -> Unit = {}
) {
    val value = animationState.valueState.value
    val velocityVector = animationState.velocityVector
    animate(
        animationState,
        TargetBasedSpec(animationSpec, animationState.typeConverter, value, targetValue, velocityVector),
        if (sequentialAnimation) animationState.lastFrameTimeNanos else Long.MIN_VALUE,
        block
    )
}

fun <T, V : AnimationVector> updateAnimationState(
    targetState: TargetState<T, V>,
    frameTimeNanos: Long,
    durationScale: Float,
    vectorSpec: VectorSpec<T, V>,
    animationState: AnimationState<T, V>,
    block: (TargetState<T, V>) -> Unit
) {
    val playTimeNanos: Long
    // A zero scale jumps straight to the end: play time becomes the full duration, so the spec
    // reports finished on the first frame.
    if (durationScale == 0.0f) {
        playTimeNanos = vectorSpec.durationNanos()
    } else {
        // For example, a frame 32,000,000 ns after start with scale 2.0 gives 16,000,000 ns of
        // play time, so the animation runs at half speed.
        playTimeNanos = ((frameTimeNanos - targetState.startTimeNanos) / durationScale).toLong()
    }
    targetState.lastFrameTimeNanos = frameTimeNanos
    targetState.valueState.value = vectorSpec.valueAtNanos(playTimeNanos)
    targetState.velocity = vectorSpec.velocityAtNanos(playTimeNanos)
    if (vectorSpec.isFinishedAtNanos(playTimeNanos)) {
        targetState.finishedTimeNanos = targetState.lastFrameTimeNanos
        targetState.running.value = false
    }
    syncState(targetState, animationState)
    block(targetState)
}

/**
 * With no MotionDurationScale in the context the factor is 1.0, meaning normal speed; a negative
 * factor throws.
 */
fun computeScaleFactor(coroutineContext: CoroutineContext): Float {
    val motionDurationScale = coroutineContext[MotionDurationScale.Key]
    val scaleFactor: Float
    if (motionDurationScale != null) {
        scaleFactor = motionDurationScale.scaleFactor
    } else {
        scaleFactor = 1.0f
    }
    if (scaleFactor >= 0.0f) {
        return scaleFactor
    }
    throw IllegalStateException("negative scale factor")
}

fun <T, V : AnimationVector> syncState(targetState: TargetState<T, V>, animationState: AnimationState<T, V>) {
    animationState.valueState.value = targetState.valueState.value
    val velocityVector = animationState.velocityVector
    val animationVector = targetState.velocity
    val size = velocityVector.size()
    // Copies velocity one component at a time into the existing vector, using the shared state's
    // vector size as the count.
    for (i in 0 until size) {
        velocityVector.set(i, animationVector.get(i))
    }
    animationState.finishedTimeNanos = targetState.finishedTimeNanos
    animationState.lastFrameTimeNanos = targetState.lastFrameTimeNanos
    animationState.isRunning = targetState.running.value
}
