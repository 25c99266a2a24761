/*
 * Holds three values of any types in final fields and builds equality, hashing and the text form
 * from all three. It is Serializable, so the values must be serializable for it to serialize.
 */
package haas;

import java.io.Serializable;

public final class Triple2<A, B, C> implements Serializable {
    public final A a;
    public final B b;
    public final C c;

    public Triple2(A a, B b, C c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    /**
     * Equal only to another Triple2 whose three values match in order under
     * RuntimeChecks.areEqual.
     */
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Triple2)) {
            return false;
        }
        Triple2 other = (Triple2) object;
        if (!RuntimeChecks.areEqual(this.a, other.a)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.b, other.b)) {
            return false;
        }
        if (RuntimeChecks.areEqual(this.c, other.c)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        A a = this.a;
        // Each step multiplies by 31, with null counted as 0: hashes 1, 2 and 3 give (1*31 + 2)*31
        // + 3 = 1026.
        int hashCode = (a == null ? 0 : a.hashCode()) * 31;
        B b = this.b;
        int hashCode2 = (hashCode + (b == null ? 0 : b.hashCode())) * 31;
        C c = this.c;
        return hashCode2 + (c == null ? 0 : c.hashCode());
    }

    public final String toString() {
        // Prints as "(a, b, c)": values 1, "x" and null give (1, x, null).
        return "(" + a + ", " + b + ", " + c + ')';
    }
}
