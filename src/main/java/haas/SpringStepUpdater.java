/*
 * Serves as a per-frame callback: given a frame time in nanoseconds, it moves state.value toward
 * TARGET_VALUE using state.animationSpec. It then stores the new velocity and frame time and
 * passes the change in value to callback. State is shared through the AnimationProgress object,
 * which this method mutates.
 */
package haas;

public final class SpringStepUpdater extends LambdaBase implements UnaryFunction {
  public final AnimationProgress state;
  public final float stepSize;
  public final UnaryFunction<Float, UnitResult> callback;

  public SpringStepUpdater(final AnimationProgress state, final float stepSize, final UnaryFunction<? super Float, UnitResult> callback) {
    super(1);
    this.state = state;
    this.stepSize = stepSize;
    this.callback = (UnaryFunction<Float, UnitResult>)callback;
  }

  public final Object invoke(final Object p) {
    final long frameTimeNanos = ((Number)p).longValue();
    // Long.MIN_VALUE marks that no frame has been seen yet, so the first frame has zero elapsed
    // time.
    if (state.lastFrameTime == Long.MIN_VALUE) {
      state.lastFrameTime = frameTimeNanos;
    }
    // The start value is captured before state.value changes, so value and velocity are both
    // computed from the same starting point and the old velocity.
    final VectorData initialValueVector = new VectorData(state.value);
    // A stepSize of 0 takes the spec's computeTime result as play time. Otherwise, elapsed
    // nanoseconds are divided by stepSize and rounded; for example, 16,000,000 ns with stepSize
    // 1,000,000 gives 16.
    final long playTime = (stepSize == 0.0F)
        ? state.animationSpec.computeTime(new VectorData(state.value), AnimationProgress.TARGET_VALUE, state.velocity)
        : MathUtils.roundToLong((frameTimeNanos - state.lastFrameTime) / stepSize);
    final float value = state.animationSpec
            .computeValue(playTime, initialValueVector, AnimationProgress.TARGET_VALUE, state.velocity)
            .value;
    final AnimationProgress animationState = state;
    final VectorData velocity = state.animationSpec
            .computeVelocity(playTime, initialValueVector, AnimationProgress.TARGET_VALUE, state.velocity);
    animationState.velocity = velocity;
    state.lastFrameTime = frameTimeNanos;
    // The delta is old minus new: moving from 10 to 7 passes 3 to the callback.
    final float deltaValue = state.value - value;
    state.value = value;
    final UnaryFunction<Float, UnitResult> unaryFunction = callback;
    final Float valueObject = deltaValue;
    unaryFunction.invoke(valueObject);
    return UnitResult.INSTANCE;
  }
}
