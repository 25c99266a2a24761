/*
 * Static builder helpers: of appends each part in turn, start is of with exactly two parts, and
 * finish closes a builder with two more values and returns its text.
 */
package haas;

/** The string-building steps that Kotlin emits for string templates and data-class toString. */
public final class StringBuilders {
    private StringBuilders() {
    }

    /** A builder holding the parts in order, each as StringBuilder.append(Object) writes it. */
    public static StringBuilder of(Object... parts) {
        // An empty parts array gives an empty builder, and a null part is written as "null".
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb;
    }

    public static StringBuilder start(Object first, Object second) {
        return of(first, second);
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }

    /** Appends the last value and the closing text, and returns the whole string. */
    public static String finish(StringBuilder sb, Object value, Object tail) {
        // Example: finish(of("Item(id=", 5, ", name="), "a", ")") gives "Item(id=5, name=a)".
        return sb.append(value).append(tail).toString();
    }
}
