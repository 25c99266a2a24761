/*
 * Generic interface that turns a vector converter for T into a DurationProvider for that
 * converter's vector type.
 */
package haas;

public interface Transformer<T>
extends TransformerBase {
    public <V extends AnimationVector> DurationProvider<V> transform(VectorConverter<T, V> converter);
}
