/*
 * Holds one mutable offset in which Integer.MIN_VALUE means unset, and prints that offset in
 * toString.
 */
package haas;

public final class Location2 {
    public int offset;

    public Location2(int i) {
        this.offset = i;
    }

    public final boolean isSet() {
        return offset != Integer.MIN_VALUE;
    }

    @Override
    public final String toString() {
        return super.toString() + "{ location = " + offset + " }";
    }
}
