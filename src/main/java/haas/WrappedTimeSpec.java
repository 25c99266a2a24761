/*
 * Turns the finite animation of a DurationProvider into an endless one by folding play time into a
 * single cycle and asking the provider for the value and velocity at that folded time. The
 * constructor sums the provider's base and extra counts and scales them by 1,000,000, and scales
 * the offset the same way. Every value and velocity query goes through getWrappedTime and
 * getCompensatedTarget.
 */
package haas;


import androidx.compose.animation.core.RepeatMode;
import androidx.compose.animation.core.VectorizedAnimationSpec;
public final class WrappedTimeSpec<V extends AnimationVector> implements VectorizedAnimationSpec<V> {
   public final long cycleLength;
   public final long offset;
   public final RepeatMode mode;
   public final DurationProvider<V> source;

   public WrappedTimeSpec(DurationProvider<V> source, RepeatMode mode, long offsetMillis) {
      this.source = source;
      this.mode = mode;
      int extraCount = source.getExtraCount();
      this.cycleLength = (source.getBaseCount() + extraCount) * 1000000L;
      this.offset = offsetMillis * 1000000L;
   }

   // Maps the play time into one cycle; odd cycles run backwards unless the mode is Restart.
   public final long getWrappedTime(long playTime) {
      // A total at or below zero clamps to 0. Example: cycle 1e9, offset 0, play time 1.25e9 gives
      // index 1; Reverse then yields 2e9 - 1.25e9 = 0.75e9, while Restart yields 0.25e9.
      if (playTime + this.offset <= 0L) {
         playTime = 0L;
      } else {
         playTime += this.offset;
         long cycle = this.cycleLength;
         long cycleIndex = playTime / cycle;
         if (this.mode != RepeatMode.Restart && cycleIndex % 2 != 0L) {
            playTime = (cycleIndex + 1L) * cycle - playTime;
         } else {
            playTime -= cycle * cycleIndex;
         }
      }

      return playTime;
   }

   public final V getCompensatedTarget(long playTime, V start, V velocity, V end) {
      V target = velocity;
      // Within the first cycle the passed velocity is returned as is; after it, the provider's
      // value at the end of that first cycle is used in its place.
      if (playTime + this.offset > this.cycleLength) {
         target = this.source.valueAt(this.cycleLength - this.offset, start, end, velocity);
      }

      return target;
   }

   @Override
   public final long getDurationNanos(V initialValue, V targetValue, V initialVelocity) {
      return Long.MAX_VALUE;
   }

   @Override
   public final boolean isInfinite() {
      return true;
   }

   @Override
   public final V getValueFromNanos(long playTime, V initialValue, V targetValue, V initialVelocity) {
      return this.source.valueAt(this.getWrappedTime(playTime), initialValue, targetValue, this.getCompensatedTarget(playTime, initialValue, initialVelocity, targetValue));
   }

   @Override
   public final V getVelocityFromNanos(long playTime, V initialValue, V targetValue, V initialVelocity) {
      return this.source.velocityAt(this.getWrappedTime(playTime), initialValue, targetValue, this.getCompensatedTarget(playTime, initialValue, initialVelocity, targetValue));
   }
}
