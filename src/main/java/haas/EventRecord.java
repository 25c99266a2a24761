/*
 * Immutable pair of a double time and a DetectionPoint, used as a value with equality, hashing and
 * text output.
 */
package haas;

public final class EventRecord {
    public final double time;
    public final DetectionPoint event;

    public EventRecord(double d, DetectionPoint detectionPoint) {
        // A null event is rejected at construction, so hashCode can call event.hashCode without a
        // null check.
        Intrinsics.checkNotNull("event", detectionPoint);
        this.time = d;
        this.event = detectionPoint;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof EventRecord)) {
                return false;
            }
            EventRecord eventRecord = (EventRecord) obj;
            // Double.compare makes NaN equal to NaN and 0.0 differ from -0.0. The event is
            // compared by reference, not by equals.
            if (Double.compare(this.time, eventRecord.time) != 0 || this.event != eventRecord.event) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.event.hashCode() + Double.hashCode(this.time) * 31;
    }

    @Override
    public final String toString() {
        return "VoiceActivityEvent(time=" + this.time + ", event=" + this.event + ")";
    }
}
