/*
 * Wraps a result in one untyped field. The field holds either a success value or a Failure that
 * carries a Throwable. Equality and hashing go by the wrapped object alone, and toString prints
 * Failure's own text or wraps the value in "Success(...)". exceptionOrNull pulls the Throwable out
 * of a raw field value.
 */
package haas;

import com.google.auto.value.AutoValue;

import java.io.Serializable;

public final class ResultValue<T> implements Serializable {
    /**
     * Holds either an ordinary value, possibly null, or a Failure instance. Code tells the two
     * apart only with an instanceof check.
     */
    public final Object value;

    public ResultValue(Object value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ResultValue && Checks.areEqual(value, ((ResultValue)other).value);
    }

    @Override
    public final int hashCode() {
        return this.value == null ? 0 : this.value.hashCode();
    }

    @Override
    public final String toString() {
        // For example, a value of 5 prints "Success(5)", and a null value prints "Success(null)".
        return this.value instanceof Failure ? this.value.toString() : "Success(" + this.value + ')';
    }

    public static final class Failure implements Serializable {
        public final Throwable exception;

        public Failure(Throwable exception) {
            Checks.checkNotNullParameter("exception", exception);
            this.exception = exception;
        }

        @Override
        public final boolean equals(Object other) {
            return other instanceof Failure && Checks.areEqual(this.exception, ((Failure)other).exception);
        }

        @Override
        public final int hashCode() {
            return this.exception.hashCode();
        }

        @Override
        public final String toString() {
            return "Failure(" + this.exception + ')';
        }
    }

    /**
     * Expects the raw value field rather than a ResultValue. A ResultValue passed here is not a
     * Failure, so the method returns null.
     */
    public static final Throwable exceptionOrNull(Object result) {
        return result instanceof Failure ? ((Failure)result).exception : null;
    }

    /**
     * Another version's result under the same name (it stood in ResultValue.2.java): an AutoValue
     * holder of a code, a value and the result's config and policy. Nothing calls it.
     */
    @AutoValue
    public abstract static class Holder<T> {
        public abstract Integer getCode();

        public abstract T getValue();

        public abstract ResultConfig getConfig();

        public abstract ResultPolicy getPolicy();
    }
}
