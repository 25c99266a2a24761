/*
 * Static only; for example, join("a", null, 1) gives "anull1".
 */
package haas;

/** Joins values into one string, each as String.valueOf gives it (null as "null"), as Kotlin's templates do. */
public final class TextConcat {
    private TextConcat() {
    }

    public static String join(Object first, Object second, Object third) {
        return String.valueOf(first) + second + third;
    }
}
