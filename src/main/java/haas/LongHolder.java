/*
 * Marker interface that fixes TypedHolder's type parameter to Long.
 */
package haas;

public interface LongHolder extends TypedHolder<Long> {
}
