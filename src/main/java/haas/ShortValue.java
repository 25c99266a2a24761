/*
 * Wraps a short and treats it as unsigned, 0 to 65535, for ordering and text, while equals and
 * hashCode use the raw value.
 */
package haas;

public final class ShortValue
implements Comparable {
    public static final Companion Companion = new Companion();
    public final short value;

    public ShortValue(short value) {
        this.value = value;
    }

    @Override
    public final int compareTo(Object object) {
        short other = ((ShortValue) object).value;
        // The mask maps negative shorts above the positives: (short) -1 compares as 65535, which
        // is greater than 1.
        return Intrinsics.compare(this.value & 65535, other & 65535);
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof ShortValue && this.value == ((ShortValue)object).value) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Short.hashCode(this.value);
    }

    @Override
    public final String toString() {
        // Prints the unsigned form, so (short) -32768 gives "32768".
        return String.valueOf(this.value & 65535);
    }

    public static final class Companion {
    }

}
