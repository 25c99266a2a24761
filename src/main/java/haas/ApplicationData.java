/*
 * Value-style type with no fields: any two instances are equal, the hash is a fixed constant, and
 * toString returns a fixed text. The int constructor ignores its argument.
 */
package haas;

public final class ApplicationData {
    public ApplicationData() {}

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ApplicationData)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -120158815;
    }

    @Override
    public final String toString() {
        return "ApplicationData(name=yj.android.sp.org.emg, version=3.23.3)";
    }

    public ApplicationData(int i) {}
}
