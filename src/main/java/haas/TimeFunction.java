/*
 * VectorizedSpec whose isDismissible defaults to false for every implementer.
 */
package haas;

public interface TimeFunction<V extends AnimationVector> extends VectorizedSpec<V> {
  @Override
  default boolean isDismissible() {
    return false;
  }
}
