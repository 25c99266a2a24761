/*
 * Immutable value for one rotary scroll: vertical and horizontal pixel amounts, uptime in
 * milliseconds and a device id. Equality, hashing and the string form cover all four fields.
 */
package haas;

public final class RotaryScrollEvent {
    public final float verticalScrollPixels;
    public final float horizontalScrollPixels;
    public final long uptimeMillis;
    public final int deviceId;

    /**
     * The constructor takes deviceId before uptimeMillis, unlike the order of the fields.
     */
    public RotaryScrollEvent(float f, float f2, int i, long j) {
        this.verticalScrollPixels = f;
        this.horizontalScrollPixels = f2;
        this.uptimeMillis = j;
        this.deviceId = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof RotaryScrollEvent) {
            RotaryScrollEvent rotaryScrollEvent = (RotaryScrollEvent) obj;
            // Floats are compared with ==, so an event holding a NaN amount is not equal even to
            // itself.
            if (rotaryScrollEvent.verticalScrollPixels == this.verticalScrollPixels && rotaryScrollEvent.horizontalScrollPixels == this.horizontalScrollPixels && rotaryScrollEvent.uptimeMillis == this.uptimeMillis && rotaryScrollEvent.deviceId == this.deviceId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash chains the fields with multiplier 31 in declaration order, adding deviceId
        // last.
        int hash = Float.hashCode(this.verticalScrollPixels) * 31;
        int combined = HashCombiner.mixLong(HashMixer.mixFloat(this.horizontalScrollPixels, hash, 31), 31, this.uptimeMillis);
        return Integer.hashCode(this.deviceId) + combined;
    }

    @Override
    public final String toString() {
        return StringBuilders.finish(new StringBuilder("RotaryScrollEvent(verticalScrollPixels=").append(this.verticalScrollPixels)
                .append(",horizontalScrollPixels=").append(this.horizontalScrollPixels).append(",uptimeMillis=").append(this.uptimeMillis).append(",deviceId="),
                this.deviceId, ')');
    }
}
