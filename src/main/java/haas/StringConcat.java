/*
 * Two static entry points that give the same result, since build only forwards to concat.
 */
package haas;

/**
 * Outlined string building: appends the two parts to the builder and returns the whole text,
 * e.g. concat(new StringBuilder().append(dir), "/", "netLib") gives dir + "/netLib".
 */
public final class StringConcat {

    private StringConcat() {
    }

    public static String concat(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        // The caller's builder keeps both parts afterwards, so reusing it adds to the earlier
        // text.
        return builder.toString();
    }

    public static String build(StringBuilder builder, String first, String second) {
        return concat(builder, first, second);
    }
}
