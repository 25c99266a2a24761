/*
 * Abstract base holding an integer type fixed at construction.
 */
package haas;

public abstract class TypeTag<T> {

  public final int type;

  public TypeTag(int type) {
    this.type = type;
  }

}
