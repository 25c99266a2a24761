/*
 * Offers many differently named static checks that all forward to Intrinsics. Eight names go to
 * the parameter check, four to the expression check, two to the plain null check and one to the
 * uninitialised-property error, so callers that use different names get the same behaviour.
 */
package haas;

/**
 * Kotlin's null and equality checks in the forms the decompiled callers use: the parameter name or
 * expression text first, then the checked value.
 */
public final class NullChecks {
    private NullChecks() {
    }

    /**
     * The two values go to Intrinsics.areEqual in the order given.
     */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /**
     * This method and the seven below it make the same call. Changing one and not the others would
     * give callers different checks for the same case.
     */
    public static void checkParameter(String paramName, Object value) {
        Intrinsics.checkNotNullParameter(paramName, value);
    }

    public static void checkParameterNotNull(String paramName, Object value) {
        Intrinsics.checkNotNullParameter(paramName, value);
    }

    public static void checkNotNullParameter(String paramName, Object value) {
        Intrinsics.checkNotNullParameter(paramName, value);
    }

    public static void requireParam(String paramName, Object value) {
        Intrinsics.checkNotNullParameter(paramName, value);
    }

    public static void requireParameter(String paramName, Object value) {
        Intrinsics.checkNotNullParameter(paramName, value);
    }

    public static void checkNotNull(String paramName, Object value) {
        Intrinsics.checkNotNullParameter(paramName, value);
    }

    public static void checkValue(String paramName, Object value) {
        Intrinsics.checkNotNullParameter(paramName, value);
    }

    /**
     * These four pass expression text, not a parameter name, to checkNotNullExpressionValue.
     */
    public static void checkValueNotNull(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(expression, value);
    }

    public static void checkNotNullExpression(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(expression, value);
    }

    public static void checkExpression(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(expression, value);
    }

    public static void checkExpressionValue(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(expression, value);
    }

    /**
     * Only the value is passed here, so no name reaches the check.
     */
    public static void requireNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void requireNonNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
