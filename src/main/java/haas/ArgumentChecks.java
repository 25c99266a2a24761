/*
 * Provides argument checks that throw at the call site for null parameters, empty strings, false
 * conditions and wrong argument counts.
 */
package haas;

import android.text.TextUtils;
import java.util.List;

/** Argument checks reached under this name. */
public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    /** A parameter check written value first, as Kotlin's own. */
    public static void check(Object value, String paramName) {
        // The arguments are handed on with the name first.
        Intrinsics.checkNotNullParameter(paramName, value);
    }

    /** Throws IllegalArgumentException for a null or empty string. */
    public static String checkString(String value) {
        // TextUtils.isEmpty catches only null and ""; a string of spaces passes.
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    /** Throws IllegalArgumentException with the formatted message when the condition is false. */
    public static void checkArgument(boolean condition, String format, Object... args) {
        if (!condition) {
            // The message is formatted only when the check fails, so a passing check never calls
            // String.format.
            throw new IllegalArgumentException(String.format(format, args));
        }
    }

    /** Throws IllegalArgumentException unless the function got exactly the expected arguments. */
    public static void requireCount(String functionName, int count, List<?> arguments) {
        // For example, functionName "max", count 2 and three arguments throw "max expects 2
        // argument(s), got 3".
        if (arguments.size() != count) {
            throw new IllegalArgumentException(functionName + " expects " + count + " argument(s), got " + arguments.size());
        }
    }
}
