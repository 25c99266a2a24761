/*
 * Holds a start and an end bound as boxed longs, where null means open. It is not Parcelable
 * itself; DisplayCondition writes its bounds into a Parcel.
 */
package jp.co.weltalin.android.forceupdate.vo;

import java.util.Objects;

/** An entry's display period, in epoch milliseconds (bounds inclusive; null means open). */
public final class Period {
    public final Long start;
    public final Long end;

    public Period(Long start, Long end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Period)) return false;
        Period that = (Period) o;
        // The comparison is null-safe, so two periods that are open on the same sides compare
        // equal.
        return Objects.equals(start, that.start) && Objects.equals(end, that.end);
    }

    @Override
    public int hashCode() {
        return Objects.hash(start, end);
    }

    @Override
    public String toString() {
        return "Period{start=" + start + ", end=" + end + '}';
    }
}
