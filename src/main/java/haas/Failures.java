/*
 * Static forwarders to kotlin.ResultKt, so Java code can build and check the failure values that
 * coroutine bodies receive.
 */
package haas;

/** Kotlin's Result plumbing of coroutine bodies (kotlin.ResultKt). */
public final class Failures {
    private Failures() {
    }

    /** Rethrows the exception when the value is a failed Result. */
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /** The failed-Result value that holds the exception. */
    public static Object createFailure(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }
}
