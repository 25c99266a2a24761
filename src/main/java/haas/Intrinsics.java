/*
 * Forwards to kotlin.jvm.internal.Intrinsics with arguments in (name, value) order. The parameter
 * and expression checks test for null here and only then call Kotlin's check, so a non-null value
 * costs no call, and a null one makes Kotlin throw its usual exception carrying the given name.
 */
package haas;

/**
 * Kotlin's null and equality checks ({@link kotlin.jvm.internal.Intrinsics}) in the forms the
 * decompiled callers use: the name or expression text comes first, the checked value second.
 */
public final class Intrinsics {
    private Intrinsics() {
    }

    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    public static int compare(int first, int second) {
        return kotlin.jvm.internal.Intrinsics.compare(first, second);
    }

    public static void checkNotNullParameter(String paramName, Object value) {
        if (value == null) {
            // Passing null rather than value is the same thing here, because value is already
            // known to be null, so Kotlin's check always fails.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, paramName);
        }
    }

    /**
     * checkParameter, checkExpression and checkExpressionNotNull only delegate, unchanged.
     */
    public static void checkParameter(String paramName, Object value) {
        checkNotNullParameter(paramName, value);
    }

    public static void checkNotNullExpressionValue(String expression, Object value) {
        if (value == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(null, expression);
        }
    }

    public static void checkExpression(String expression, Object value) {
        checkNotNullExpressionValue(expression, value);
    }

    public static void checkExpressionNotNull(String expression, Object value) {
        checkNotNullExpressionValue(expression, value);
    }

    /**
     * Unlike the checks above, this method always calls through to Kotlin, which throws when value
     * is null.
     */
    public static void checkNotNull(Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
    }

    public static void checkNotNull(String message, Object value) {
        // Kotlin takes the arguments as (value, message), the reverse of this method's order.
        kotlin.jvm.internal.Intrinsics.checkNotNull(value, message);
    }

    public static void checkValue(Object value) {
        checkNotNull(value);
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
