/*
 * Describes one layout dimension as packed size bits, an optional alignment helper and a float
 * weight, with Unspecified as the empty case. orElse swaps the Unspecified singleton for a lazily
 * produced fallback. merge combines two dimensions according to which of them is a
 * WeightedDimension, and uses orElse when neither is.
 */
package haas;

public interface Dimension {
    long getSizeBits();

    AbstractTransitionHelper getAlignment();

    float getWeight();

    /**
     * Singleton for a dimension with nothing set: unspecified size bits, no alignment and NaN
     * weight.
     */
    final class Unspecified implements Dimension {
        public static final Dimension.Unspecified INSTANCE = new Dimension.Unspecified();

        @Override
        public final long getSizeBits() {
            int marker = SizeBits.VALUE;
            return SizeBits.UNSPECIFIED;
        }

        @Override
        public final AbstractTransitionHelper getAlignment() {
            return null;
        }

        @Override
        public final float getWeight() {
            // NaN is the same value merge treats as a missing weight on a WeightedDimension.
            return Float.NaN;
        }
    }

    default Dimension orElse(NoArgFunction<? extends Dimension> fallback) {
        // The fallback is invoked only when the receiver equals Unspecified.INSTANCE; any other
        // receiver returns itself without calling it.
        return (Dimension)(this.equals(Dimension.Unspecified.INSTANCE) ? (Dimension)fallback.invoke() : this);
    }

    /**
     * Results by case: if both are weighted, a new WeightedDimension; if only this is weighted,
     * this; if only other is weighted, other unchanged; if neither is, other, or this when other
     * is Unspecified.
     */
    default Dimension merge(Dimension other) {
        boolean otherWeighted = other instanceof WeightedDimension;
        if (otherWeighted && this instanceof WeightedDimension) {
            // Both weighted: keep the other's value; a NaN weight on the other falls back to this weight.
            WeightedDimension source = (WeightedDimension) other;
            WeightedDimension weighted = (WeightedDimension) other;
            final class WeightFallback extends LambdaBase implements NoArgFunction {
                public WeightFallback() {
                    super(0);
                }

                @Override
                public final Object invoke() {
                    return Dimension.this.getWeight();
                }
            }
            WeightFallback weightFallback = new WeightFallback();
            float otherWeight = weighted.weight;
            // This dimension's weight is read only when other's weight is NaN. For example, other
            // weight NaN and this weight 2 gives weight 2 with other's value.
            float weight = Float.isNaN(otherWeight) ? ((Number) weightFallback.invoke()).floatValue() : otherWeight;
            DimensionValue value = source.value;
            other = new WeightedDimension(value, weight);
        } else if (!otherWeighted || this instanceof WeightedDimension) {
            if (!otherWeighted && this instanceof WeightedDimension) {
                other = this;
            } else {
                final class SelfFallback extends LambdaBase implements NoArgFunction {
                    public SelfFallback() {
                        super(0);
                    }

                    @Override
                    public final Object invoke() {
                        return Dimension.this;
                    }
                }
                other = other.orElse(new SelfFallback());
            }
        }
        return other;
    }
}
