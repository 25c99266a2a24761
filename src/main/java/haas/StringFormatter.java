/*
 * Lenient string formatting: each %s in the template is replaced in order by an argument's string
 * form. Extra arguments are appended in square brackets, and placeholders left over after the
 * arguments run out remain as literal %s. A failing toString never escapes; it is logged at
 * WARNING and replaced by a marker.
 */
package haas;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class StringFormatter {
    public static String lenientFormat(String template, Object... args) {
        // The caller's args array is overwritten in place with the converted strings.
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            Object value;
            if (arg == null) {
                value = "null";
            } else {
                try {
                    value = arg.toString();
                } catch (Exception e) {
                    // The fallback identity string is the class name, '@' and the identity hash in
                    // hex; the marker then reads "<identity threw ExceptionClass>".
                    String className = arg.getClass().getName();
                    String identityHashCodeHex = Integer.toHexString(System.identityHashCode(arg));
                    StringBuilder stringBuilder = new StringBuilder(className.length() + 1 + String.valueOf(identityHashCodeHex).length());
                    stringBuilder.append(className).append("@").append(identityHashCodeHex);
                    String identityString = stringBuilder.toString();
                    Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(identityString), e);
                    String exceptionClassName = e.getClass().getName();
                    StringBuilder stringBuilder2 = new StringBuilder(exceptionClassName.length() + identityString.length() + 8 + 1);
                    stringBuilder2.append("<").append(identityString).append(" threw ").append(exceptionClassName).append(">");
                    value = stringBuilder2.toString();
                }
            }
            args[i] = value;
        }

        // Pre-sizes the buffer using about 16 characters per argument; this affects capacity only,
        // not the output.
        StringBuilder builder = new StringBuilder(template.length() + args.length * 16);

        int templateIndex = 0;
        int argIndex = 0;
        // Example: ("a=%s b=%s", 1) gives "a=1 b=%s", and ("x=%s", 1, 2, 3) gives "x=1 [2, 3]".
        while (argIndex < args.length) {
            int placeholderIndex = template.indexOf("%s", templateIndex);
            if (placeholderIndex == -1) {
                break;
            }
            builder.append(template, templateIndex, placeholderIndex);
            builder.append(args[argIndex++]);
            // Skips the two characters of the placeholder just filled.
            templateIndex = placeholderIndex + 2;
        }
        builder.append(template, templateIndex, template.length());
        if (argIndex < args.length) {
            builder.append(" [").append(args[argIndex++]);
            while (argIndex < args.length) {
                builder.append(", ").append(args[argIndex++]);
            }
            builder.append(']');
        }
        return builder.toString();
    }
}
