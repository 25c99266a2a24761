/*
 * Wraps a code string with value equality. equals compares values with Objects.equals and ignores
 * T. hashCode agrees with equals and gives 0 for null, and toString returns the raw value.
 */
package haas;

/**
 * The code of a registered evacuation site, typed by what it identifies (T); two codes are equal
 * when their values are.
 */
public final class SiteCode<T> {
    public final String value;

    public SiteCode(final String value) {
        this.value = value;
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof SiteCode && java.util.Objects.equals(value, ((SiteCode<?>) other).value);
    }

    @Override
    public int hashCode() {
        return value == null ? 0 : value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
