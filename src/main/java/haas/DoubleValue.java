/*
 * Wraps a double as a script value and converts it to text in JavaScript number style. NaN and
 * ±Infinity print as words. Exponents from -6 to 20 print as plain decimals, and any other
 * exponent uses e-notation. Truthiness treats NaN and zero as false, and toString is the only
 * method that can be called.
 */
package haas;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

public final class DoubleValue implements JsValue {
    public final Double value;

    public DoubleValue(Double d) {
        // A null input becomes NaN, so value is never null.
        if (d == null) {
            this.value = Double.NaN;
        } else {
            this.value = d;
        }

    }

    public final JsValue copy() {
        return new DoubleValue(value);
    }

    public final Boolean asBoolean() {
        // 0.0 and -0.0 both compare equal to 0, so either one is false.
        return !value.isNaN() && value != 0;
    }

    public final Double numberValue() {
        return value;
    }

    public final String asString() {
        if (value.isNaN()) {
            return "NaN";
        }
        if (value.isInfinite()) {
            if (value > 0) {
                return "Infinity";
            }
            return "-Infinity";
        }
        BigDecimal bigDecimal = BigDecimal.valueOf(value);
        // Zero of any scale or sign becomes a plain 0, so it prints as "0" rather than "0.0".
        if (bigDecimal.signum() == 0) {
            bigDecimal = new BigDecimal(BigInteger.ZERO, 0);
        } else if (bigDecimal.signum() == 0) {
            bigDecimal = new BigDecimal(BigInteger.ZERO, 0);
        } else {
            bigDecimal = bigDecimal.stripTrailingZeros();
        }
        DecimalFormat decimalFormat = new DecimalFormat("0E0");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        // Allowing one fraction digit for each significant digit after the first keeps every digit
        // in the mantissa; for 1.5 the precision is 2, which gives "1.5E0".
        decimalFormat.setMinimumFractionDigits(bigDecimal.precision() - 1);
        String format = decimalFormat.format(bigDecimal);
        int indexOf = format.indexOf("E");
        if (indexOf > 0) {
            int parseInt = Integer.parseInt(format.substring(indexOf + 1));
            // Exponents -6 to 20 print plainly, so 0.000001 gives "0.000001", while 1e21 formats
            // as "1E21" and becomes "1e+21".
            if ((parseInt < 0 && parseInt > -7) || (parseInt >= 0 && parseInt < 21)) {
                return bigDecimal.toPlainString();
            }
            return format.replace("E-", "e-").replace("E", "e+");
        }
        return format;
    }

    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof DoubleValue)) {
            return false;
        }
        return this.value.equals(((DoubleValue) object).value);
    }

    public final Iterator<JsValue> keys() {
        return null;
    }

    public final JsValue callMethod(String string, ExpressionContext expressionContext, ArrayList arrayList) {
        if (!"toString".equals(string)) {
            throw new IllegalArgumentException(asString() + "." + string + " is not a function.");
        }
        return new StringValue(asString());
    }

    public final int hashCode() {
        return this.value.hashCode();
    }

    public final String toString() {
        return asString();
    }
}
