/*
 * An AutoValue type for a time span given as start, end and duration in milliseconds.
 */
package haas;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class TimeRange {
    public abstract long durationMillis();

    public abstract long endMillis();

    public abstract long startMillis();
}
