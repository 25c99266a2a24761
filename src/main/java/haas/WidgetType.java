/*
 * Wraps an int widget kind with value-based equality and a readable name for each known kind.
 */
package haas;

public final class WidgetType {
    public final int value;

    public static final boolean isKind(int i, int i2) {
        return i == i2;
    }

    public WidgetType(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        // Two instances are equal whenever their ints match, and hashCode follows the same int, so
        // they work as map keys.
        return other instanceof WidgetType && this.value == ((WidgetType) other).value;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        int i = this.value;
        // Values 0 to 6 map to names in order; for example 2 gives "Switch", while 7 or a negative
        // value gives "Unknown".
        return isKind(i, 0) ? "Button" : isKind(i, 1) ? "Checkbox" : isKind(i, 2) ? "Switch" : isKind(i, 3) ? "RadioButton" : isKind(i, 4) ? "Tab" : isKind(i, 5) ? "Image" : isKind(i, 6) ? "DropdownList" : "Unknown";
    }
}
