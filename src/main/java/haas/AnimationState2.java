/*
 * Holds the state of an animation of a value of type T. The current value lives in
 * snapshot-observable state, while velocity, frame timestamps and the running flag are plain
 * mutable fields. The type converter turns values into vectors: it seeds the velocity when none is
 * given, and it turns the velocity back into a value in toString.
 */
package haas;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

public final class AnimationState2<T, V extends AnimationVector> implements ItemSource<T> {
    public final TypeConverter<T, V> typeConverter;
    public final ParcelableSnapshotMutableState valueState;
    public V velocityVector;
    public long lastFrameTimeNanos;
    public long finishedTimeNanos;
    public boolean running;

    // Default-argument constructor: bit 4 of the mask leaves the initial velocity unset.
    public AnimationState2(TypeConverter converter, Object value, AnimationVector animationVector, int mask) {
        // Both timestamps start at Long.MIN_VALUE and the running flag starts false.
        this(converter, (T) value, (V) ((mask & 4) != 0 ? null : animationVector), Long.MIN_VALUE, Long.MIN_VALUE, false);
    }

    @Override
    public final T getValue() {
        return (T) this.valueState.getValue();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AnimationState(value=");
        sb.append(this.valueState.getValue());
        sb.append(", velocity=");
        // The velocity is printed after conversion back through the converter, not as its raw
        // vector.
        sb.append(this.typeConverter.fromVector().invoke(this.velocityVector));
        sb.append(", isRunning=");
        sb.append(this.running);
        sb.append(", lastFrameTimeNanos=");
        sb.append(this.lastFrameTimeNanos);
        sb.append(", finishedTimeNanos=");
        return StatusMapper.appendAndClose(sb, this.finishedTimeNanos, ')');
    }

    public AnimationState2(TypeConverter<T, V> converter, T value, V velocity, long lastFrameTimeNanos, long finishedTimeNanos, boolean running) {
        this.typeConverter = converter;
        this.valueState = LocationCookies.createMutableState(value, EqualityPolicies.STRUCTURAL);
        AnimationVector vector;
        if (velocity != null) {
            vector = Vectors.copy(velocity);
        } else {
            // With no velocity given, the initial value is converted to a vector and reset, so the
            // velocity vector comes from the value's own vector type.
            vector = (AnimationVector) converter.toVector().invoke(value);
            vector.reset();
        }
        this.velocityVector = (V) vector;
        this.lastFrameTimeNanos = lastFrameTimeNanos;
        this.finishedTimeNanos = finishedTimeNanos;
        this.running = running;
    }
}
