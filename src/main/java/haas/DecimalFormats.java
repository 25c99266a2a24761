/*
 * Shared number formats that use root-locale symbols, so the decimal separator is a dot whatever
 * the device locale.
 */
package haas;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class DecimalFormats {
    /**
     * Always prints six fraction digits and no integer digit for values below one: 0.5 gives
     * .500000 and 3.25 gives 3.250000.
     */
    public static final DecimalFormat FORMAT_6_DIGITS = new DecimalFormat(".000000",
        DecimalFormatSymbols.getInstance(Locale.ROOT));
    public static final DecimalFormat FORMAT_2_DIGITS = new DecimalFormat(".##",
        DecimalFormatSymbols.getInstance(Locale.ROOT));

    static {
        // Truncates instead of rounding half-even, and the pattern drops trailing zeros: 1.239
        // gives 1.23, and 1.5 gives 1.5.
        FORMAT_2_DIGITS.setRoundingMode(RoundingMode.DOWN);
    }
}
