/*
 * Maps a RequestContext of T and V to a ResultHolder of V.
 */
package haas;

public interface Transformer3<T> {
    <V extends AnimationVector> ResultHolder<V> transform(RequestContext<T, V> requestContext);
}
