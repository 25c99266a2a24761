/*
 * Keyframe animation over vectors: samples maps a time in milliseconds to a pair of a vector and
 * the easing used from that keyframe on, and lastIndex is the total duration. valueAt turns a
 * nanosecond time into clamped milliseconds, returns a keyframe's vector exactly on its key, and
 * otherwise blends the nearest keyframes before and after with the earlier one's easing.
 * velocityAt differences valueAt over the last millisecond. Interpolated values and velocities are
 * written into the same reused valueVector and velocityVector, so a caller must copy a result
 * before the next call to keep it.
 */
package haas;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class InterpolatingVectorSampler<V extends o5> implements DurationProvider<V> {
    /**
     * Created from initialValue on first use and reused for every later interpolated result.
     */
    public V valueVector;
    public V velocityVector;
    public final LinkedHashMap samples;
    public final int lastIndex;

    public InterpolatingVectorSampler(LinkedHashMap linkedHashMap, int i) {
        this.samples = linkedHashMap;
        this.lastIndex = i;
    }

    @Override
    public final int getDurationMillis() {
        return this.lastIndex;
    }

    @Override
    public final V velocityAt(long j, V initialValue, V targetValue, V initialVelocity) {
        // Clamping to 0..lastIndex means any time past the end yields the velocity over the final
        // millisecond.
        long millis = MathUtils.clamp((j / 1000000L) - 0, 0L, this.lastIndex);
        // At time 0 there is no earlier sample, so the given initial velocity is returned.
        if (millis <= 0L) {
            return initialVelocity;
        }
        V previous = valueAt((millis - 1L) * 1000000L, initialValue, targetValue, initialVelocity);
        int size = previous.b();
        // The earlier values are saved into an array because the next valueAt call may return and
        // overwrite the same valueVector instance.
        float[] previousValues = new float[size];
        for (int i = 0; i < size; i++) {
            previousValues[i] = previous.a(i);
        }
        V current = valueAt(millis * 1000000L, initialValue, targetValue, initialVelocity);
        if (this.valueVector == null) {
            this.valueVector = (V) initialValue.c();
            this.velocityVector = (V) initialValue.c();
        }
        for (int i = 0; i < size; i++) {
            V velocity = this.velocityVector;
            if (velocity != null) {
                // The one-millisecond difference is scaled by 1000 to a per-second rate, e.g. 2.0
                // at 49 ms and 2.5 at 50 ms give 500.
                velocity.e(i, (current.a(i) - previousValues[i]) * 1000.0f);
            } else {
                RH.k("velocityVector");
                throw null;
            }
        }
        V result = this.velocityVector;
        if (result != null) {
            return result;
        }
        RH.k("velocityVector");
        throw null;
    }

    @Override
    public final int getDelayMillis() {
        return 0;
    }

    @Override
    public final V valueAt(long j, V initialValue, V targetValue, V initialVelocity) {
        long millis = j / 1000000L;
        int end = this.lastIndex;
        int time = (int) MathUtils.clamp(millis - 0, 0L, end);
        LinkedHashMap samples = this.samples;
        // An exact keyframe hit returns the stored vector itself, not the shared valueVector.
        if (samples.containsKey(Integer.valueOf(time))) {
            return (V) ((Pair2) MapFactory.requireValue(time, samples)).first;
        }
        // These bounds are checked after the keyframe lookup, so a keyframe stored at 0 or at
        // lastIndex wins over initialValue or targetValue.
        if (time >= end) {
            return targetValue;
        }
        if (time <= 0) {
            return initialValue;
        }
        // With no keyframe before the time, the segment starts from initialValue with the default
        // easing.
        FloatEasing easing = DefaultInterceptor.defaultEasing;
        Iterator iterator = samples.entrySet().iterator();
        o5 startVector = initialValue;
        int start = 0;
        // Find the closest keyframes before and after the current time
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            int intValue = ((Number) entry.getKey()).intValue();
            Pair2 pair2 = (Pair2) entry.getValue();
            // Since start only grows, this keeps the latest key below time; the other branch
            // narrows end to the earliest key above time, defaulting to lastIndex and targetValue.
            if (time > intValue && intValue >= start) {
                startVector = (o5) pair2.first;
                easing = (FloatEasing) pair2.second;
                start = intValue;
                continue;
            }
            if (time < intValue && intValue <= end) {
                targetValue = (V) pair2.first;
                end = intValue;
            }
        }
        // The early returns leave start < time < end, so the divisor is positive; e.g. a key at
        // 100 and lastIndex 300 give easing(0.5) at 200 ms.
        float fraction = easing.apply((float) (time - start) / (end - start));
        if (this.valueVector == null) {
            this.valueVector = (V) initialValue.c();
            this.velocityVector = (V) initialValue.c();
        }
        int size = startVector.b();
        for (int i = 0; i < size; i++) {
            V value = this.valueVector;
            if (value == null) {
                RH.k("valueVector");
                throw null;
            }
            float from = startVector.a(i);
            float to = targetValue.a(i);
            TypeConverter converter = ConverterDefaults.floatConverter;
            // Fraction 0 gives the start keyframe's component and 1 gives the target's.
            value.e(i, to * fraction + (1 - fraction) * from);
        }
        V result = this.valueVector;
        if (result != null) {
            return result;
        }
        RH.k("valueVector");
        throw null;
    }
}
