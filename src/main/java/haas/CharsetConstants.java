/*
 * Holds a singleton instance and a shared UTF-8 Charset, both resolved once when the class is
 * initialized.
 */
package haas;

import java.nio.charset.Charset;

public final class CharsetConstants {

    public static final CharsetConstants INSTANCE;
    public static final Charset UTF_8;
    public static volatile Charset cachedUtf32;
    public static volatile Charset cachedUtf32Le;

    static {
        CharsetConstants charsetConstants = new CharsetConstants();
        INSTANCE = charsetConstants;
        // Charset.forName throws for an unsupported name, so a missing charset fails class
        // initialization instead of leaving a null field.
        Charset forName = Charset.forName("UTF-8");
        NullChecks.checkValueNotNull("forName(...)", forName);
        UTF_8 = forName;
        // The UTF-16 variants, US-ASCII and ISO-8859-1 are looked up and checked here, but their
        // results are not kept.
        NullChecks.checkValueNotNull("forName(...)", Charset.forName("UTF-16"));
        NullChecks.checkValueNotNull("forName(...)", Charset.forName("UTF-16BE"));
        NullChecks.checkValueNotNull("forName(...)", Charset.forName("UTF-16LE"));
        NullChecks.checkValueNotNull("forName(...)", Charset.forName("US-ASCII"));
        NullChecks.checkValueNotNull("forName(...)", Charset.forName("ISO-8859-1"));
    }
}
