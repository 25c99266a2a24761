/*
 * Holds a success or a failure value, told apart by which one is non-null.
 */
package haas;

public final class Either<S, F> {
    public final F failure;
    public final S success;

    public static <S, F> Either<S, F> failure(F f) {
        return new Either<>(null, f);
    }

    public static <S, F> Either<S, F> success(S s) {
        return new Either<>(s, null);
    }

    /**
     * Both checks only test for null, so a value built with both null reports neither, and one
     * built with both reports both.
     */
    public final boolean isFailure() {
        return this.failure != null;
    }

    public final boolean isSuccess() {
        return this.success != null;
    }

    public Either(S s, F f) {
        this.success = s;
        this.failure = f;
    }
}
