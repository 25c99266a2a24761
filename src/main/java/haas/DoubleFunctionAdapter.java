/*
 * Adapts a ValueFunction to the JDK DoubleUnaryOperator by boxing the input, invoking the function
 * and unboxing its result.
 */
package haas;

import java.util.function.DoubleUnaryOperator;

public final class DoubleFunctionAdapter implements DoubleUnaryOperator {
    public final ValueFunction function;

    public DoubleFunctionAdapter(ValueFunction function) {
        this.function = function;
    }

    @Override
    public double applyAsDouble(double value) {
        // The function must return a Number, or the cast throws ClassCastException.
        return ((Number) function.invoke(value)).doubleValue();
    }
}
