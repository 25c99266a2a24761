/*
 * A Transformer2 that returns the same ValueHolder it receives, unchanged.
 */
package haas;

public final class IdentityTransform implements Transformer2 {
    @Override // haas.Transformer2
    public final ValueHolder transform(ValueHolder valueHolder) {
        return valueHolder;
    }
}
