/*
 * Forwards a parameter null check to Intrinsics, name first.
 */
package haas;

/** Kotlin's parameter check, name first. */
public final class ParamChecks {
    private ParamChecks() {
    }

    public static void checkNotNullParameter(String paramName, Object value) {
        Intrinsics.checkNotNullParameter(paramName, value);
    }
}
