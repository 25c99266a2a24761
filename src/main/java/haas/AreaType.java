/*
 * Maps the server's area number to a constant and falls back to UNKNOWN, so an unexpected number
 * never fails.
 */
package haas;

/**
 * The region that the update-list server puts the device in; value is its number in the response
 * ("areaType") and in a parcel. A GDPR area is one where the app is not offered.
 */
public enum AreaType {
    UNKNOWN(0),
    AVAILABLE(1),
    GDPR(2);

    public final int value;

    AreaType(int value) {
        this.value = value;
    }

    /** The area with this number; UNKNOWN for a number that matches none. */
    public static AreaType of(int value) {
        // A linear scan over the three constants: for example, 2 gives GDPR, while 3 or -1 gives
        // UNKNOWN.
        for (AreaType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return UNKNOWN;
    }
}
