/*
 * A static helper that takes the Throwable out of a boxed kotlin.Result value, so Java code can
 * test for failure.
 */
package haas;

/** Reads the failure of a stored Kotlin Result value (kotlin.Result.Failure). */
public final class ResultFailure {
    private ResultFailure() {
    }

    /** The exception of a failed result value, or null for a success. */
    public static Throwable exceptionOrNull(Object result) {
        // Any object that is not a Result.Failure, null included, gives null.
        return result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
    }
}
