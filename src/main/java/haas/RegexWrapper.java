/*
 * Holds one compiled Pattern and offers two checks: a search that returns a kQ or null, and a
 * whole-string match test. toString gives back the regex source text.
 */
package haas;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegexWrapper implements Serializable {
    public final Pattern pattern;

    /**
     * Compiles once, at construction; an invalid pattern throws PatternSyntaxException here rather
     * than at first use.
     */
    public RegexWrapper(String pattern) {
        Pattern compile = Pattern.compile(pattern);
        RH.e("compile(...)", compile);
        this.pattern = compile;
    }

    /**
     * Searches from index 0 for the first occurrence anywhere in the input. For pattern a+ and
     * input baa it returns a kQ built from the matcher and the input; with no occurrence it
     * returns null.
     */
    public static kQ find(RegexWrapper regexWrapper, String input) {
        regexWrapper.getClass();
        RH.f("input", input);
        Matcher matcher = regexWrapper.pattern.matcher(input);
        RH.e("matcher(...)", matcher);
        if (matcher.find(0)) {
            return new kQ(matcher, input);
        }
        return null;
    }

    /**
     * The entire input must match: a+ against baa is false, against aa it is true.
     */
    public final boolean matches2(String input) {
        RH.f("input", input);
        return this.pattern.matcher(input).matches();
    }

    @Override
    public final String toString() {
        String pattern = this.pattern.toString();
        RH.e("toString(...)", pattern);
        return pattern;
    }
}
