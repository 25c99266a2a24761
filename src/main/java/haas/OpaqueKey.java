/*
 * Value wrapper around a string key. Two keys are equal when their strings compare equal, the hash
 * is the string's hash, and toString prints OpaqueKey(key=...).
 */
package haas;

public final class OpaqueKey {
    public final String key;

    public OpaqueKey(String str) {
        this.key = str;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OpaqueKey)) {
            return false;
        }
        if (Checks.areEqual(this.key, ((OpaqueKey) obj).key)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // The hash uses only key, the same field equals compares, so equal keys hash alike.
        return this.key.hashCode();
    }

    public final String toString() {
        return MiscHelpers.appendStringAndChar(new StringBuilder("OpaqueKey(key="), this.key, ')');
    }
}
