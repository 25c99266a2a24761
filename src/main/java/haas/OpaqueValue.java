/*
 * Value type whose equals relies only on type checks. Any two OpaqueValue instances compare equal,
 * because each field comparison is between null and null, and any other object is unequal.
 */
package haas;

public final class OpaqueValue {

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OpaqueValue)) {
            return false;
        }
        OpaqueValue opaqueValue = (OpaqueValue) obj;
        opaqueValue.getClass();
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        opaqueValue.getClass();
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        opaqueValue.getClass();
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        throw null;
    }
}
