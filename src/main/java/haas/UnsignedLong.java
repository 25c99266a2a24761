/*
 * Wraps a long whose 64 bits are read as an unsigned number, for ordering, equality and decimal
 * text.
 */
package haas;

public final class UnsignedLong implements Comparable {
    public static final Companion Companion = new Companion();
    public final long value;

    public UnsignedLong(long value) {
        this.value = value;
    }

    @Override
    public final int compareTo(Object obj) {
        long other = ((UnsignedLong) obj).value;
        // Flipping the sign bit makes signed comparison order the values as unsigned
        long flipped = this.value ^ 0x8000000000000000L;
        long otherFlipped = other ^ 0x8000000000000000L;
        // Example: -1 (the unsigned maximum) flips to Long.MAX_VALUE and 1 flips to Long.MIN_VALUE
        // + 1, so -1 compares greater.
        return flipped < otherFlipped ? -1 : flipped == otherFlipped ? 0 : 1;
    }

    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof UnsignedLong) && this.value == ((UnsignedLong) obj).value) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.value);
    }

    @Override
    public final String toString() {
        String str;
        long number = this.value;
        if (number >= 0L) {
            RadixCheck.checkRadix(10);
            str = Long.toString(number, 10);
            Checks.checkNotNullExpressionValue("toString(...)", str);
        } else {
            // Negative values exceed Long.MAX_VALUE unsigned, so the last digit is split off: an
            // unsigned shift halves the value so signed division works, and the estimate is at
            // most one short, which the remainder check corrects. For -1: quotient
            // 1844674407370955160 and remainder 15 become 1844674407370955161 and 5, giving
            // 18446744073709551615.
            long radix = 10;
            long quotient = (number >>> 1) / radix << 1;
            long remainder = number - quotient * radix;
            if (remainder >= radix) {
                remainder -= radix;
                quotient += 1L;
            }
            RadixCheck.checkRadix(10);
            String quotientText = Long.toString(quotient, 10);
            Checks.checkNotNullExpressionValue("toString(...)", quotientText);
            RadixCheck.checkRadix(10);
            String remainderText = Long.toString(remainder, 10);
            Checks.checkNotNullExpressionValue("toString(...)", remainderText);
            str = quotientText.concat(remainderText);
        }
        return str;
    }

    public static final class Companion {
    }
}
