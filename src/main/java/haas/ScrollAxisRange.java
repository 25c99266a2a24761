/*
 * Pairs providers for a scroll axis's current and maximum value. toString invokes both at call
 * time, so it shows the live values, and always reports reverseScrolling=false.
 */
package haas;

public final class ScrollAxisRange {
    public final MaxScrollProvider maxValue;
    public final ScrollValueProvider value;

    public ScrollAxisRange(ScrollValueProvider value, MaxScrollProvider maxValue) {
        this.value = value;
        this.maxValue = maxValue;
    }

    @Override
    public final String toString() {
        return "ScrollAxisRange(value=" + ((Number) this.value.invoke()).floatValue() + ", maxValue=" + ((Number) this.maxValue.invoke()).floatValue() + ", reverseScrolling=false)";
    }
}
